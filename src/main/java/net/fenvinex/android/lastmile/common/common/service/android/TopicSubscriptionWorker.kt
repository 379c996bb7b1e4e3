/*
 * Keeps the device's Firebase Messaging topic subscriptions matching a requested topic set by
 * running the change as background work. enqueueSubscriptionWork turns the full desired set into
 * JSON input data and enqueues one-time work under a fixed unique name that needs a network
 * connection. When the work runs, performRxWork compares the requested topics with those saved in
 * SharedPreferences. It then unsubscribes the removed topics and subscribes the added ones, and on
 * success writes the resulting set back from the main thread. Any error returns a retry result and
 * leaves the saved set unchanged, so the next attempt works out the difference again.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.base.ChildWorkerFactory

class TopicSubscriptionWorker constructor(
    context: Context,
    params: WorkerParameters
) : RobustRxWorker(context, params, "TopicSubWorker") {

    companion object {
        private val moshi = MoshiFactory.build()
        /**
         * MutableList::class.java resolves to java.util.List, so this adapter reads and writes a
         * JSON array of strings.
         */
        private val topicsAdapter: JsonAdapter<List<String>> by lazy {
            moshi.adapter<List<String>>(
                Types.newParameterizedType(
                    MutableList::class.java,
                    String::class.java
                )
            )
        }

        /**
         * Synchronized on the companion, so calls to enqueue from different threads run one at a
         * time.
         */
        @Synchronized
        fun enqueueSubscriptionWork(context: Context, topics: Set<String>) {
            val workManager = WorkManager.getInstance(context)

            val data = workDataOf("topics" to topicsAdapter.toJson(topics.toList()))
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest =
                OneTimeWorkRequestBuilder<TopicSubscriptionWorker>()
                    .setInputData(data)
                    .setConstraints(constraints)
                    .addTag("TopicSubWorker")
                    .build()

            // Each request carries the whole desired set, so REPLACE leaves only the latest
            // request in place.
            workManager.enqueueUniqueWork(
                "TopicSubWorker",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
            Logger.info("TopicSubWorker", "work(${workRequest.id}) enqueued")
        }
    }

    // SharedPreferences store subscribed topics so that it can diff topics later when worker runs
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            "lastmile_common_subscribed_topics_pref", Context.MODE_PRIVATE
        )
    }

    /**
     * A missing key reads as an empty set, which matches saveTopics removing the key when the set
     * is empty.
     */
    private fun loadTopics(): Set<String> = preferences.getStringSet("topics", null) ?: setOf()

    private fun saveTopics(topics: Set<String>) {
        with(preferences.edit()) {
            if (topics.isEmpty()) {
                remove("topics")
            } else {
                putStringSet("topics", topics)
            }
            apply()
        }
    }

    override fun performRxWork(): Single<Result> =
        Single.defer {
            val messaging = FirebaseMessaging.getInstance()

            // Input that is absent or parses to null counts as no topics, so every saved topic
            // gets unsubscribed. Example: saved {a,b} and new {b,c} give unsubscribe {a} and
            // subscribe {c}.
            val topicsNew = inputData.getString("topics")
                ?.let { topicsAdapter.fromJson(it)?.toSet() } ?: emptySet()
            val topicsSaved = loadTopics()

            val topicsToUnsubscribe = topicsSaved.subtract(topicsNew)
            val topicsToSubscribe = topicsNew.subtract(topicsSaved)

            val unsubscription = topicsToUnsubscribe.map { topic ->
                messaging.unsubscribeFromTopic(topic)
                    .toCompletable()
                    .toSingleDefault(topic)
            }.let {
                // An empty difference emits an empty list directly instead of zipping no sources.
                // The zip combiner receives an untyped array, and filterIsInstance turns it back
                // into a List<String>.
                if (it.isEmpty()) Single.just(emptyList<String>())
                else Single.zip(it) { topics -> topics.filterIsInstance(String::class.java) }
            }
            val subscription = topicsToSubscribe.map { topic ->
                messaging.subscribeToTopic(topic)
                    .toCompletable()
                    .toSingleDefault(topic)
            }.let {
                if (it.isEmpty()) Single.just(emptyList<String>())
                else Single.zip(it) { topics -> topics.filterIsInstance(String::class.java) }
            }

            // Emits only once every single call has succeeded, and the first error fails the whole
            // work.
            Single.zip(
                unsubscription,
                subscription,
                BiFunction<List<String>, List<String>, Pair<List<String>, List<String>>> { unsubscribed, subscribed ->
                    Pair(unsubscribed, subscribed)
                }
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { (unsubscribed, subscribed) ->
                val topicsActivelySubscribed = loadTopics().subtract(unsubscribed) + subscribed
                // Example: stored {a,b} with unsubscribed [a] and subscribed [c] becomes {b,c},
                // which is saved.
                saveTopics(topicsActivelySubscribed)
                Logger.debug(tag, "Topic subscription updated:$topicsActivelySubscribed")
            }
            .map { Result.success() }
            .onErrorReturn { err ->
                Logger.warn(tag, "Work failed but will retry", err)
                // Nothing is saved on failure, so a retry also repeats any calls that had already
                // succeeded.
                Result.retry()
            }

    // Completes when the task succeeds, fails on cancellation or task failure
    private fun <T : Any> Task<T>.toCompletable(): Completable = Completable.create { emitter ->
        this.addOnCanceledListener {
            // onError disposes the emitter, so the complete listener that follows a cancellation
            // sees isDisposed and does not signal a second time.
            if (!emitter.isDisposed) {
                emitter.onError(Exception("Operation canceled"))
            }
        }
        this.addOnCompleteListener { task ->
            if (!emitter.isDisposed) {
                if (task.isSuccessful) {
                    emitter.onComplete()
                } else {
                    // If a failed task has no exception, a generic one is used so the emitter
                    // still ends in an error.
                    emitter.onError(task.exception ?: Exception("undefined exception"))
                }
            }
        }
    }

    /**
     * The work name is this run's request id.
     */
    override fun getWorkName(): String = id.toString()

    /**
     * Creates this worker for the ChildWorkerFactory lookup.
     */
    class Factory : ChildWorkerFactory {
        override fun create(context: Context, parameters: WorkerParameters): ListenableWorker {
            return TopicSubscriptionWorker(context, parameters)
        }
    }
}
