// Stands in for the old support library's Fragment, seen by kapt only (never compiled into the app):
// ARouter's compiler 1.5.2 looks this type up by name and fails when it is absent.
package android.support.v4.app;

public class Fragment {
}
