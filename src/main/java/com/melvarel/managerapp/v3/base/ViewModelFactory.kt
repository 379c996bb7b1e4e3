/*
 * Builds every ViewModel by reflection, calling the class's public constructor that takes an
 * ApplicationComponent.
 */
package com.melvarel.managerapp.v3.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
  private val component: ApplicationComponent
) : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T = try {
    modelClass.getConstructor(ApplicationComponent::class.java)
      .newInstance(component)
  } catch (e: Exception) {
    // Any class without that public constructor, or whose constructor throws, ends up here.
    throw IllegalArgumentException("Unknown viewModel class: $modelClass", e)
  }
}
