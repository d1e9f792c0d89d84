package android.databinding;

/**
 * Written by the data binding compiler in a normal build. The app's binding adapters are all
 * static, so the component has no members.
 */
public interface DataBindingComponent {
}
