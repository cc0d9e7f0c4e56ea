// Stand-in for the zhy HighLight guide library (not served; obfuscated name kept): overlay click callback.
package zhy.com.highlight.a.a;

public interface a_2 {
    void onClick();
}
