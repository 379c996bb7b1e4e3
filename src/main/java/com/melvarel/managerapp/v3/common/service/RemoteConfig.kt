/*
 * Exposes typed remote-config values: two map switches, a phone number and several polling
 * intervals. These sit on top of RemoteConfigSourceBase, which receives the application context,
 * the bus and the remote_config_defaults XML resource. Each getter reads one fixed key through the
 * base class's getBoolean, getString or getLong, and nothing is cached in this class. The keys do
 * not always follow the method names, so renaming a method never changes which key is read.
 * Callers get an instance through the companion's create.
 */
package com.melvarel.managerapp.v3.common.service
import com.squareup.moshi.Moshi
import com.squareup.otto.Bus

import android.content.Context
import com.melvarel.managerapp.R
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigSource
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigSource.RemoteConfigSourceBase

interface RemoteConfig : RemoteConfigSource {

    fun isNaverMapEnabled(): Boolean

    fun getMccPhoneNumber(): String?

    fun getPartnerInfoUpdateInterval(): Long

    fun isDaumMapEnabled(): Boolean

    fun getOrderCountInterval(): Long

    fun getAssignedOrdersInterval(): Long

    fun getWeatherChargeStatusInterval(): Long

    fun getNewOrdersInterval(): Long

    fun getServerStatusInterval(): Long

    companion object RemoteConfigFactory {
        fun create(context: Context, bus: Bus): RemoteConfig {
            return RemoteConfigImpl(context, bus)
        }
    }

    class RemoteConfigImpl(applicationContext: Context, bus: Bus) : RemoteConfigSourceBase(applicationContext, bus, R.xml.remote_config_defaults), RemoteConfig {

        /**
         * Lazily builds a Moshi instance on first access only.
         */
        private val sharedInstance by lazy {
            Moshi.Builder().build()
        }

        override fun isNaverMapEnabled(): Boolean {
            return getBoolean("naver_map_enabled")
        }

        /**
         * Narrows the interface's nullable return to String, so callers holding a RemoteConfigImpl
         * see a non-null type and getString has to return a non-null value.
         */
        override fun getMccPhoneNumber(): String {
            return getString("mcc_phone_number")
        }

        override fun getPartnerInfoUpdateInterval(): Long {
            return getLong("interval_update_partner_info")
        }

        override fun isDaumMapEnabled(): Boolean {
            return getBoolean("daum_map_enabled")
        }

        /**
         * Returns the raw Long stored under the key, with no unit conversion or bounds check here.
         */
        override fun getOrderCountInterval(): Long {
            return getLong("interval_get_order_count")
        }

        override fun getAssignedOrdersInterval(): Long {
            return getLong("interval_get_assigned_orders")
        }

        override fun getWeatherChargeStatusInterval(): Long {
            return getLong("interval_get_weather_charge_status")
        }

        override fun getNewOrdersInterval(): Long {
            return getLong("interval_get_new_orders")
        }

        override fun getServerStatusInterval(): Long {
            return getLong("interval_get_server_status")
        }
    }
}
