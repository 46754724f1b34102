/*
 * Upgrade entry; the dialog shows version and description and opens location.
 */
package com.braradex.braradex.webtv.network.mvvm.model;

public class UpgradeDetails {
    public String version, description, location;
}
