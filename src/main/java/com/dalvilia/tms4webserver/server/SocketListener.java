/*
 * Runs a server-socket accept loop on its own thread and hands each accepted connection to a
 * Controller. The constructor binds at once. When TMS4WebServer.isCheckPieVersion() is true it
 * binds a TLS socket, using key managers from SslKeyProvider; otherwise it binds a plain
 * ServerSocket. run() then accepts until the thread is interrupted, running goes false or
 * serverSocket is null, and sets keep-alive and no-delay on sockets before passing them on. Static
 * helpers build the tag, the log texts, the protocol name and the error text from char, byte and
 * int arrays through XOR, permutation and table steps, and they and the loop advance the shared
 * static counters stateA and stateB.
 */
package com.dalvilia.tms4webserver.server;

import android.os.Build;
import android.util.Log;

import com.dalvilia.tms4webserver.TMS4WebServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import unnamed.StringHelper;

/**
 * The socket is bound during construction, so start() only begins accepting on a port that is
 * already held.
 */
@SuppressWarnings({"unused","RedundantSuppression"})
public class SocketListener extends Thread {
    private static final char charKeyA = '\u7fce';
    // XOR constants: decodeChars uses keyLongA, and decryptBlock uses keyLongB together with
    // charKeyB and xorMask.
    private static long keyLongA = 2808701671659387983L;
    private static long keyLongB = -5980017076197608145L;
    private static char charKeyB;
    private static final char charSentinel = '\uffff';
    private static int charOffset = 82;
    // Lookup table for decryptString, indexed by a source value plus or minus its offset, with
    // shiftOffset then subtracted from the result.
    private static char[] charTable = {};

    private static int shiftOffset = 210;
    // In decryptString, flagR selects the byte source first and flagQ the char source second;
    // otherwise the int source is used.
    private static boolean flagR = true;
    // decodeName uses this both as the bit mask for permute and as the multiplier in its
    // per-position XOR.
    private static long keyLongC = 6346492360108717729L;
    private static boolean flagQ = true;
    private static int xorMask;

    // Receives every accepted socket through startThread; this class does not close sockets it
    // hands over.
    private Controller controller;
    // Control-flow state counters, advanced alongside the decoders and the accept loop
    private static int stateA = 0;
    private static int stateB = 1;
    private String tag = decodeChars(new char[]{}).intern();

    // These static accessors read the given instance's fields, so a null argument throws
    // NullPointerException.
    public static boolean getDebug(SocketListener arg) {
        return arg.debug;
    }

    public static String getTag(SocketListener listener) {
        return listener.tag;
    }

    // charsC and charsA need at least four entries, because mixPair indexes both modulo 4. charsB
    // is overwritten in place, each char XORed with the freshly mixed charsC[(i+3)%4] and the
    // constants, and then returned as a String.
    private static String decryptBlock(int index, char input, char[] charsA, char[] charsB, char[] charsC) {
        charsC[0] = charsC[0] ^= input;
        charsA[2] += (char) index;
        for (int i = 0; i < charsB.length; i++) {
            mixPair(charsC, charsA, i);
            charsB[i] = (char) (charsB[i] ^ charsC[(i + 3) % 4] ^ keyLongB ^ xorMask ^ charKeyB);
            stateA = (stateB + 69) % 128;
        }
        return new String(charsB);
    }

    // Decodes from the byte, char or int source depending on the mode flags
    private static String decryptString(char[] xorKeys, int offset, int[] map, byte indices[]) {
        char[] perm = charTable;
        int shift = shiftOffset;
        if (flagR) {
            char[] out = new char[indices.length];
            for (int i = 0; i < indices.length; i++) {
                int step = stateA + 1;
                stateB = step % 128;
                // Output runs in reverse order: with indices {2,5} and offset 0, out[0] is
                // perm[5]-shift and out[1] is perm[2]-shift. The byte path adds offset, while the
                // other two paths subtract it.
                out[i] = (char) (perm[indices[indices.length - 1 - i] + offset] - shift);
                if (step % 2 != 0) {
                    stateB = (stateA + 11) % 128;
                }
            }
            return new String(out);
        }
        if (flagQ) {
            char[] out = new char[xorKeys.length];
            stateB = (stateA + 31) % 128;
            for (int i = 0; i < xorKeys.length; i++) {
                stateA = (stateB + 119) % 128;
                out[i] = (char) (perm[xorKeys[xorKeys.length - 1 - i] - offset] - shift);
            }
            return new String(out);
        }
        char[] out = new char[map.length];
        stateB = (stateA + 125) % 128;
        for (int i = 0; i < map.length; i++) {
            stateA = (stateB + 115) % 128;
            out[i] = (char) (perm[map[map.length - 1 - i] - offset] - shift);
        }
        return new String(out);
    }

    public SocketListener(int port, Controller controller) {
        this.controller = controller;

        bindSocket(port);
    }

    // This is a multiply-with-carry step. block[i2] takes the carry from the old s[i2] before
    // s[i2] is replaced. For example, s[i%4]=2 and block[rem1]=10 give (65436+10)%65535, so s[i2]
    // becomes 65446.
    private static void mixPair(char[] s, char[] block, int i) {
        int t1 = s[i % 4] * 32718;
        int rem1 = (i + 2) % 4;
        int prod1 = t1 + block[rem1];
        int quotient = prod1 % 65535;
        char mixed = (char) quotient;
        int i2 = (i + 3) % 4;
        int prod2 = s[i2] * 32718;
        int accum2 = prod2 + block[rem1];
        int quotient2 = accum2 / 65535;
        block[i2] = (char) quotient2;
        s[i2] = mixed;
    }

    // Negative inputs are tested by absolute value, and 2 and 3 are accepted directly. For 9,
    // trial division runs i=2..3 and returns false at 3.
    private static boolean isPrime(int number) {
        if (Math.abs(number) < 2) {
            return false;
        }

        if (Math.abs(number) < 4) {
            return true;
        }

        for (int i = 2; i < Math.sqrt(Math.abs(number)) + 1; i++) {
            if (Math.abs(number) % i == 0) {
                return false;
            }
        }

        return true;
    }

    // Builds an array four longer than chars. A position takes the next mask char when its bit in
    // i is set and fewer than four mask chars are used, or once chars runs out. Given permute's
    // first four chars as mask and the rest as chars, with the same bit mask, it rebuilds
    // permute's input.
    private static char[] interleave(char[] mask, long i, char[] chars) {
        char[] perm = new char[chars.length + 4];
        int mk2 = 0;
        int tmp1 = 0;
        for (int k = 0; k < perm.length; k++) {
            if ((i >>> k & 1) == 1 && tmp1 < 4 || mk2 >= chars.length) {
                perm[k] = mask[tmp1++];
            } else {
                perm[k] = chars[mk2++];
            }
        }

        return perm;
    }

    // Moves the chars at set-bit positions into slots 0..3 and the rest into slots from 4,
    // spilling into the front when the back is full. For mask 0b101 and "abcdef" the result is
    // "acefbd".
    private static char[] permute(long mask, char[] chars) {
        char[] perm = new char[chars.length];
        int mk2 = 4;
        int tmp1 = 0;
        for (int k = 0; k < chars.length; k++) {
            if ((mask >>> k & 1) == 1 && tmp1 < 4 || mk2 >= perm.length) {
                perm[tmp1++] = chars[k];
            } else {
                perm[mk2++] = chars[k];
            }
        }

        return perm;
    }

    // Splits the long into four 16-bit chars, lowest first, so 0x0001000200030004 gives {4,3,2,1}.
    // longToCharsAlt computes the same result with a while loop.
    private static char[] longToChars(long value) {
        char[] result = new char[4];
        for (int i = 0; i < 4; i++) {
            int shift = i << 4;
            long shifted = value >> shift;
            result[i] = (char) shifted;
        }
        return result;
    }

    private static char[] longToCharsAlt(long value) {
        char[] result = new char[4];
        int i = 0;
        while (i < 4) {
            result[i] = (char) (value >> (i * 16));
            i++;
        }
        return result;
    }

    // After permuting, the first four chars are the key. Each remaining char j is XORed with
    // key[j%4] and with the low 16 bits of j*keyLongC.
    private static String decodeName(char[] i) {
        char[] x = permute(keyLongC, i);
        char[] k1 = Arrays.copyOfRange(x, 0, 4);
        char[] k = Arrays.copyOfRange(x, k1.length, x.length);
        stateB = (stateA + 9) % 128;

        for (int j = 0; j < k.length; j++)  {
            k[j] = (char) (k[j] ^ k1[j % 4] ^ (j * keyLongC));
        }

        return new String(k);
    }

    private static String decodeSequence(int blockSize, int pivot, char[] values, int offset, boolean swap) {
        char[] outBlock = new char[blockSize];

        for (int i = 0; i < blockSize; i++) {
            stateA = (stateB + 51) % 128;
            // Each char becomes values[i]+offset-charOffset. For example, 100 with offset 10 and
            // charOffset 82 gives 28.
            outBlock[i] = (char) (values[i] + offset);
            outBlock[i] -= charOffset;
        }

        boolean evenSplit = false;
        if (pivot > 0) {
            char[] head = Arrays.copyOfRange(outBlock, 0, pivot);
            // The part before pivot and the part after it are both passed to
            // StringHelper.copyCharRanges along with outBlock. evenSplit only steers counter
            // updates and never changes the text.
            StringHelper.copyCharRanges(blockSize, pivot, Arrays.copyOfRange(outBlock, pivot, blockSize), 0, outBlock, 0, head, 0, outBlock, pivot);
            int step = stateA + 17;
            stateB = step % 128;
            evenSplit = step % 2 == 0;
        }

        if (swap) {
            if (!evenSplit) {
                stateB = (stateA + 39) % 128;
            }
            char[] temp = new char[blockSize];
            for (int j = 0; j < blockSize; j++) {
                stateB = (stateA + 9) % 128;
                // When swap is set, the block is reversed, so "abc" is returned as "cba".
                temp[j] = outBlock[(blockSize - j - 1)];
                stateA = (stateB + 51) % 128;
            }
            stateA = (stateB + 83) % 128;
            outBlock = temp;
        }

        return new String(outBlock);
    }

    private static String decodeChars(char[] encodedChars) {
        // The first char is a seed and is not emitted. Each later char i is XORed with i*seed and
        // the low bits of keyLongA. With seed 3, position 2 is XORed with 6.
        char seed = encodedChars[0];
        char[] decoded = new char[encodedChars.length - 1];

        for (int i = 1; i < encodedChars.length; i++) {
            stateB = (stateA + 75) % 128;
            decoded[i - 1] = (char) (encodedChars[i] ^ (i * seed) ^ keyLongA);
        }

        return new String(decoded);
    }

    // Gates every Log.e call in run(); getDebug exposes this flag.
    private boolean debug = true;

    // Stays null until a bind succeeds. bindSocket returns early once it is set, so each instance
    // binds at most once.
    private ServerSocket serverSocket = null;

    public int port;

    // Set by run() and cleared by shutdown(); the loop checks it on every pass.
    private boolean running;

    public int getLocalPort() {
        // A null socket maps to case 28, which throws IllegalStateException. A bound socket maps
        // to case 12, which returns its port.
        switch (serverSocket == null ? 28 : 12) {
            case 12:
                return serverSocket.getLocalPort();
            case 28:
                throw new IllegalStateException(decodeName(new char[]{}).intern());
        }
        return 0;
    }

    public void shutdown() throws IOException {
        // Closing the socket makes a blocked accept() throw a SocketException, which the loop
        // catches and logs before it rechecks running.
        this.serverSocket.close();
        this.running = false;
    }

    // Binds a plain or TLS server socket; on an I/O failure the next port is tried
    private void bindSocket(int port) {
        if (serverSocket != null)
            return;
        try {
            if (TMS4WebServer.isCheckPieVersion()) {
                stateA = (stateB + 115) % 128;
                SSLContext context = SSLContext.getInstance(decryptBlock(-1092137923, '\u2164', new char[]{}, new char[]{}, new char[]{}).intern());
                // Null trust managers and a null SecureRandom make SSLContext use its defaults, so
                // only the server key material is supplied here.
                context.init(SslKeyProvider.getKeyManagers(), null, null);
                // A backlog of 0 selects the implementation default, and a null address binds all
                // local interfaces.
                serverSocket = context.getServerSocketFactory().createServerSocket(port, 0, null);
            } else {
                serverSocket = new ServerSocket(port);
            }
        } catch (FileNotFoundException e2) {
            // FileNotFoundException is an IOException, so catching it first logs the failure
            // without trying another port.
            e2.printStackTrace();
        } catch (IOException e) {
            // The bind is retried recursively on the next port, for example 8080 then 8081. A port
            // above 65535 is first lowered by 1000, so 65536 retries at 64537.
            bindSocket(((port > 65535) ? (port - 1000) : port) + 1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {e.printStackTrace();}
    }

    @Override
    public void run() {
        this.running = true;
        if (debug) {
            // Logs the bound local port once, before the loop starts.
            Log.e(tag, decodeSequence(7, 3, new char[]{}, 164, true).intern() + serverSocket.getLocalPort());
            stateA = (stateB + 123) % 128;
        }
        while (serverSocket != null && running) {
            stateA = (stateB + 115) % 128;
            if (Thread.currentThread().isInterrupted()) {
                stateB = (stateA + 59) % 128;
                break;
            }
            // A closed socket skips to the next pass, so the loop then ends only when running is
            // false or the thread is interrupted.
            if (serverSocket.isClosed()) {
                stateA = (stateB + 95) % 128;
                continue;
            }
            try {
                Socket socket = this.serverSocket.accept();
                if (socket == null) {
                    stateB = (stateA + 125) % 128;
                    continue;
                }
                // The cast holds because the same check chose the TLS factory at bind time.
                if (TMS4WebServer.isCheckPieVersion())
                    ((SSLSocket) socket).addHandshakeCompletedListener(new HandshakeListener(this));

                // Some device models always get keep-alive and no-delay forced on
                if (Build.MODEL.startsWith(decodeSequence(4, 4, new char[]{}, 147, false).intern())) {
                    stateA = (stateB + 27) % 128;
                    if (debug) {
                        // Logs the keep-alive value the socket had before it is forced on.
                        Log.e(tag, decodeName(new char[]{}).intern() + socket.getKeepAlive());
                        stateB = (stateA + 101) % 128;
                    }
                    socket.setKeepAlive(true);
                    socket.setTcpNoDelay(true);
                    stateB = (stateA + 39) % 128;
                }

                // For other models both options are set only when keep-alive is off, so a socket
                // that already has keep-alive keeps its current no-delay setting.
                if (!socket.getKeepAlive()) {
                    stateA = (stateB + 97) % 128;
                    socket.setKeepAlive(true);
                    socket.setTcpNoDelay(true);
                    stateA = (stateB + 103) % 128;
                }

                if (debug) {
                    Log.e(tag, decodeSequence(14, 3, new char[]{}, 173, true).intern() + socket.toString());
                }
                // The socket is handed over without being closed here.
                this.controller.startThread(socket);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (EnumConstantNotPresentException e) {
                e.printStackTrace();
            }
        }
        // Logs the thread id when the loop ends.
        if (debug)
            Log.e(tag, decryptString(null, 127, null, new byte[]{}).intern() + getId());
    }
}
