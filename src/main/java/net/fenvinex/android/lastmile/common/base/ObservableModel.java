/*
 * Abstract base for model classes; it adds nothing to androidx.databinding.a.
 */
package net.fenvinex.android.lastmile.common.base;

public abstract class ObservableModel extends androidx.databinding.a {
}
