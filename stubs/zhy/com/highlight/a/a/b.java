// Stand-in for the zhy HighLight guide library (not served; obfuscated name kept): layout callback.
// Called once the activity has been laid out, so highlight positions can be measured.
package zhy.com.highlight.a.a;

public interface b {
    void onLayouted();
}
