package androidx.databinding;

/** The app's binding component, which DataBindingUtil names: empty, as the app has no binding adapters. */
public interface DataBindingComponent {
}
