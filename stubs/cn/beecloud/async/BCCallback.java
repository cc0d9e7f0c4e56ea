// Stand-in for the BeeCloud payment SDK (not served): callback of payment requests and bill queries.
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
