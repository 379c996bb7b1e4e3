/*
 * Builds an S3 TransferUtility whose client signs requests with Cognito identity-pool credentials.
 * The pool id and region come from the CredentialsProvider.CognitoIdentity.Default section of an
 * AWSConfiguration.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import org.json.JSONException

object TransferUtilityProvider {
    @Throws(JSONException::class)
    fun createTransferUtility(context: Context): TransferUtility {
        // The configuration is loaded with the application context; the AWS SDK reads it from the
        // app's bundled configuration resource.
        return TransferUtilityProvider.buildTransferUtility(context, AWSConfiguration(context.applicationContext))
    }

    @Throws(JSONException::class)
    fun buildTransferUtility(context: Context, configuration: AWSConfiguration): TransferUtility {
        // A missing CredentialsProvider section gives null here, but a missing CognitoIdentity,
        // Default, PoolId or Region key makes getJSONObject or getString throw JSONException.
        val credentialsProvider = configuration.optJsonObject("CredentialsProvider")
        val cognitoIdentity = credentialsProvider?.getJSONObject("CognitoIdentity")
        val default = cognitoIdentity?.getJSONObject("Default")

        val poolId = default?.getString("PoolId")
        val region = default?.getString("Region")

        // NullPointerException is thrown when the configuration has no CredentialsProvider
        // section.
        if (poolId == null || region == null) throw NullPointerException("poolId and region should not be null")

        // The application context is passed, so the credentials cache and the utility do not hold
        // an Activity. The region string must be a name that Regions.fromName accepts, or it
        // throws.
        val provider = CognitoCachingCredentialsProvider(
            context.applicationContext,
            poolId,
            Regions.fromName(region)
        )
        val builder = TransferUtility.builder()
        builder.context(context.applicationContext)
        builder.awsConfiguration(configuration)
        builder.s3Client(AmazonS3Client(provider))
        return builder.build()
    }
}
