/*
 * How this server runs the mod; ULTRASPACE (the default) hosts the ultraspace world itself.
 */
package tech.zalretec.pebbles.ultraspace.config

enum class ServerMode { ULTRASPACE }
