/* Stand-in for the Facebook SDK's share content base class: the share contents extend it. */
package com.facebook.share.c;

public abstract class i {
}
