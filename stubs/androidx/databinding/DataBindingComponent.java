// Stands in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates per app
// (empty here: the app declares no binding adapters that need an instance).
package androidx.databinding;

public interface DataBindingComponent {
}
