/*
 * Empty root type whose only job is to make its subclasses Serializable.
 */
package com.velnevex.gaowei.bean.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
