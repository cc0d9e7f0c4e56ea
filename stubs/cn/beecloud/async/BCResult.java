// Stand-in for the BeeCloud payment SDK (not served): common type of BCPayResult and BCQueryBillResult.
package cn.beecloud.async;

public interface BCResult {
}
