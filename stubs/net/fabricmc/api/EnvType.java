// A plain stand-in for Fabric Loader's side marker; the real loader can't be had here.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
