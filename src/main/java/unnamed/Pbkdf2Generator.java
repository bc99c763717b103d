/*
 * Derives a key from a password with PBKDF2 over HMAC-SHA1, using a fixed count of 1000 iterations
 * and the salt from params. The HMAC is created lazily and kept in the hmac field. It is keyed
 * again with the password on every call, so each deriveKey call changes the generator's state.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Generates a PBKDF2 (HMAC-SHA1) password derived key.
 */
public class Pbkdf2Generator {
  public Pbkdf2Params params;
  public MacHolder hmac;

  public Pbkdf2Generator(Pbkdf2Params params) {
    this.params = params;
    this.hmac = null;
  }

  public byte[] deriveKey(char[] password, int keySize) {
    // Each char is cast to byte, which keeps only its low 8 bits. For example, U+0141 becomes
    // 0x41.
    final byte[] asciiPassword = new byte[Objects.requireNonNull(password).length];
    for (int i = 0; i < password.length; ++i) {
      asciiPassword[i] = (byte) password[i];
    }
    if (hmac == null) {
      Objects.requireNonNull(params);
      this.hmac = new MacHolder("HmacSHA1");
    }
    MacHolder hmac = this.hmac;
    Objects.requireNonNull(hmac);
    try {
      Mac mac = hmac.mac;
      mac.init(new SecretKeySpec(asciiPassword, hmac.algorithm));
    } catch (InvalidKeyException e) {
      // An invalid key is wrapped in an unchecked RuntimeException, so deriveKey declares no
      // checked exceptions.
      throw new RuntimeException(e);
    }
    // A keySize of 0 asks for exactly one MAC-length block.
    if (keySize == 0) {
      keySize = this.hmac.macLength;
    }
    int iterationCount = 1000;
    MacHolder blockHmac = this.hmac;
    byte[] salt = this.params.salt;
    // A null salt is treated as empty, so the first HMAC input is then just the 4-byte block
    // index.
    if (salt == null) {
      salt = new byte[0];
    }
    int hlen = blockHmac.macLength;
    // l is keySize divided by hlen, rounded up, and r is the number of bytes used from the last
    // block. Example: with hlen 20 and keySize 32, l = 2 and r = 32 - 20 = 12.
    int l = keySize % hlen > 0 ? 1 : 0;
    l += keySize / hlen;
    int r = keySize - (l - 1) * hlen;
    byte[] output = new byte[(l * hlen)];
    int outputPos = 0;
    for (int j = 1; j <= l; j++) {
      int len = blockHmac.macLength;
      byte[] mac = new byte[len];
      // The first input is the salt followed by the block index j as a 4-byte big-endian integer,
      // so j = 1 appends 00 00 00 01.
      byte[] ui = new byte[(salt.length + 4)];
      System.arraycopy(salt, 0, ui, 0, salt.length);
      int saltLen = salt.length;
      ui[saltLen + 0] = (byte) (j / 16777216);
      ui[saltLen + 1] = (byte) (j / 65536);
      ui[saltLen + 2] = (byte) (j / 256);
      ui[saltLen + 3] = (byte) j;
      // Each round feeds the previous HMAC output back in and XORs it into the block, which starts
      // as all zeros.
      for (int i = 0; i < iterationCount; ++i) {
        ui = blockHmac.mac.doFinal(ui);
        for (int k = 0; k < len; ++k) {
          mac[k] ^= ui[k];
        }
      }
      System.arraycopy(mac, 0, output, outputPos, len);
      outputPos += hlen;
    }
    // When the last block is used only in part, the output is cut to keySize. With keySize 32 and
    // hlen 20, the 40-byte buffer becomes 32 bytes.
    if (r < hlen) {
      final byte[] tmp = new byte[keySize];
      System.arraycopy(output, 0, tmp, 0, keySize);
      output = tmp;
    }
    return output;
  }
}
