/*
 * Empty abstract class: it declares no members and cannot be instantiated directly.
 */
package com.cloud.cloud_ab.util

abstract class SPOwner
