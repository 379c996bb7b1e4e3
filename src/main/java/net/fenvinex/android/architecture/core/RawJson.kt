package net.fenvinex.android.architecture.core

import g.d.a.h_2
import g.d.a.m_2
import g.d.a.r_2

data class RawJson(val json: String?) {
    companion object {
        private val ADAPTER = object : h_2<RawJson>() {
            override fun b(reader: m_2?): RawJson? {
                return reader?.r()?.let { RawJson(it) }
            }

            override fun i(writer: r_2?, value: RawJson?) {
                if (value == null) {
                    writer?.l()
                    return
                }
                writer?.C(value.json)
            }
        }

        val adapter: h_2<RawJson>
            get() = ADAPTER
    }
}
