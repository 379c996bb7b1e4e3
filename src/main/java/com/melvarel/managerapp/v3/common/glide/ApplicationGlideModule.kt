/*
 * Subclasses AppGlideModule without overriding anything, so Glide's default options apply.
 */
package com.melvarel.managerapp.v3.common.glide

import com.bumptech.glide.module.AppGlideModule

class ApplicationGlideModule : AppGlideModule()
