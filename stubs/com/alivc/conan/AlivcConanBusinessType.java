// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): business kinds.
package com.alivc.conan;

public enum AlivcConanBusinessType {
    AlivcConanBusinessIlive
}
