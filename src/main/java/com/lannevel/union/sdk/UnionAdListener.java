package com.lannevel.union.sdk;

/**
 * What every ad listener is told when no network has an ad for its slot.
 */
public interface UnionAdListener {
    void onError(int code, String message);
}
