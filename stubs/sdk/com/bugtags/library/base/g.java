/*
 * Stand-in for the Bugtags SDK's frame of its screen stack (obfuscated as base.g; no registry
 * serves the SDK).
 */
package com.bugtags.library.base;

public class g {
}
