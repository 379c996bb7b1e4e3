/*
 * Wraps one inflated bank spinner row: it sets the bank name and picks a background from the
 * current theme based on the isSpinner flag, and create inflates the row without attaching it so
 * the caller can return and attach its root.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.BankSpinnerItemBinding
import com.melvarel.managerapp.R

class BankAccountItemViewHolder(
    val binding: BankSpinnerItemBinding
) {

    fun bindBankName(bankName: String, isSpinner: Boolean) {
        binding.text.text = bankName

        // The dropdown row and the selected item use different themed backgrounds
        val context = binding.root.context
        if (!isSpinner) {
            val attrValue = TypedValue()
            context.theme.resolveAttribute(R.attr.myInfoItemEditTextBackground, attrValue, true)
            binding.root.setBackgroundResource(attrValue.resourceId)
        } else {
            val attrValue = TypedValue()
            context.theme.resolveAttribute(R.attr.myInfoSpinnerItemBackground, attrValue, true)
            // Unlike the other branch, the resolved data is applied as a raw color value, so this
            // attribute must resolve to a color rather than a drawable reference.
            binding.root.setBackgroundColor(attrValue.data)
        }
    }

    companion object {

        fun create(inflater: LayoutInflater, container: ViewGroup?): BankAccountItemViewHolder {
            val binding = BankSpinnerItemBinding.inflate(inflater, container, false)
            return BankAccountItemViewHolder(binding)
        }
    }
}
