// Stand-in for NeoForge 21.5's Dist.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
