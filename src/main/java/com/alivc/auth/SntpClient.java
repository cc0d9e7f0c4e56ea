package com.alivc.auth;

import com.alivc.net.AlivcSntpClient;

/**
 * The auth package's name for the module's SNTP client.
 */
public class SntpClient extends AlivcSntpClient {
}
