/*
 * A BaseRequest subclass that adds only a public byte array field, which the constructor does not
 * set.
 */
package app.crypto;

import requests.BaseRequest;

public final class EncryptionRequest extends BaseRequest {
    public byte[] data;

    public EncryptionRequest(Object obj, boolean z) {
        super(obj, z);
    }
}
