/*
 * Empty Serializable type with no fields or methods; it carries no data.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class CommunityModel implements Serializable {

}
