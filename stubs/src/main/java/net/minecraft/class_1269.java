// Stand-in for Minecraft's ActionResult: what an interaction handler answers (PASS lets the next one run).
package net.minecraft;

public enum class_1269 { field_21466, field_5811, field_5814 }
