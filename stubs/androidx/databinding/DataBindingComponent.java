// Stand-in for the data-binding runtime's DataBindingComponent (the generated component interface; no adapters here).
package androidx.databinding;

public interface DataBindingComponent {
}
