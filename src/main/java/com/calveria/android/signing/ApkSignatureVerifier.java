/*
 * verify runs the v1 check on the JAR view of the file, then opens the archive once to cut the v2
 * and v3 values out of the signing block. It verifies both from the in-memory buffers after the
 * file is closed. Every check writes into one Result of flags, signer lists and error strings, so
 * a failure in one scheme does not stop the others. Parsing rests on lengthPrefixed and slice,
 * which hand out little-endian sub-buffers and advance the parent buffer.
 */
package com.calveria.android.signing;

import com.calveria.android.source.ArchiveSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads and checks the signatures of an APK under the v1 (JAR), v2 and v3 (APK Signing Block)
 * schemes.
 * <ul>
 * <li>v1 is verified when every entry outside META-INF/ is signed and its digest matches (the
 * platform's JAR verification).</li>
 * <li>v2 / v3 are verified when each signer's signature over its signed data checks out with its
 * public key and that key is the one of its first certificate. The digests of the APK's contents
 * are not recomputed.</li>
 * <li>v4 signatures live in a separate .idsig file, which is not read: v4 is never verified.</li>
 * </ul>
 */
public final class ApkSignatureVerifier {

    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int V2_BLOCK_ID = 0x7109871a;
    private static final int V3_BLOCK_ID = 0xf05368c0;

    private final File apk;

    private ApkSignatureVerifier(File apk) {
        this.apk = apk;
    }

    public static final class Builder {
        private final File apk;

        public Builder(File apk) {
            this.apk = apk;
        }

        public ApkSignatureVerifier build() {
            return new ApkSignatureVerifier(apk);
        }
    }

    public Result verify() {
        Result result = new Result();
        verifyV1(result);
        ByteBuffer v2 = null;
        ByteBuffer v3 = null;
        try (ArchiveSource source = new ArchiveSource(apk)) {
            ByteBuffer block = signingBlock(source);
            if (block != null) {
                v2 = findPair(block, V2_BLOCK_ID);
                // findPair leaves the position after the v2 pair; without the rewind, a v3 pair
                // stored before it would not be found.
                block.rewind();
                v3 = findPair(block, V3_BLOCK_ID);
            }
        } catch (Exception e) {
            // A malformed block or an unreadable archive is recorded here and leaves v2 and v3
            // unverified.
            result.errors.add("signing block: " + e);
        }
        if (v2 != null) {
            result.v2Verified = verifyBlock(v2, false, result.v2Signers, result);
        }
        if (v3 != null) {
            result.v3Verified = verifyBlock(v3, true, result.v3Signers, result);
        }
        return result;
    }

    /**
     * The verifier fills this in directly through its private fields; the getters return read-only
     * views, not copies.
     */
    public static final class Result {
        private boolean v1Verified;
        private boolean v2Verified;
        private boolean v3Verified;
        private final List<V1SignerInfo> v1Signers = new ArrayList<>();
        private final List<BlockSignerInfo> v2Signers = new ArrayList<>();
        private final List<BlockSignerInfo> v3Signers = new ArrayList<>();
        private final List<String> errors = new ArrayList<>();

        public boolean isSchemeV1Verified() {
            return v1Verified;
        }

        public boolean isSchemeV2Verified() {
            return v2Verified;
        }

        public boolean isSchemeV3Verified() {
            return v3Verified;
        }

        public boolean isSchemeV4Verified() {
            return false;
        }

        public List<V1SignerInfo> getSchemeV1Signers() {
            return Collections.unmodifiableList(v1Signers);
        }

        public List<BlockSignerInfo> getSchemeV2Signers() {
            return Collections.unmodifiableList(v2Signers);
        }

        public List<BlockSignerInfo> getSchemeV3Signers() {
            return Collections.unmodifiableList(v3Signers);
        }

        public List<V4SignerInfo> getSchemeV4Signers() {
            return Collections.emptyList();
        }

        /** Why a scheme could not be verified. */
        public List<String> getErrors() {
            return Collections.unmodifiableList(errors);
        }

        /** A v1 signer: its signing certificate. */
        public static final class V1SignerInfo {
            private final X509Certificate certificate;

            V1SignerInfo(X509Certificate certificate) {
                this.certificate = certificate;
            }

            public X509Certificate getCertificate() {
                return certificate;
            }
        }

        /** A v2 or v3 signer: the first certificate of its chain. */
        public static final class BlockSignerInfo {
            private final X509Certificate certificate;

            BlockSignerInfo(X509Certificate certificate) {
                this.certificate = certificate;
            }

            public X509Certificate getCertificate() {
                return certificate;
            }
        }

        /** A v4 signer: its certificate. */
        public static final class V4SignerInfo {
            private final X509Certificate certificate;

            V4SignerInfo(X509Certificate certificate) {
                this.certificate = certificate;
            }

            public X509Certificate getCertificate() {
                return certificate;
            }
        }
    }

    private void verifyV1(Result result) {
        // Opened with verification on, so JarFile checks each entry's digest against the signature
        // files as it is read and throws SecurityException on a mismatch, which ends in the catch
        // below.
        try (JarFile jar = new JarFile(apk, true)) {
            boolean hasSignatureFile = false;
            boolean allSigned = true;
            boolean anyEntry = false;
            Set<X509Certificate> signers = new LinkedHashSet<>();
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                // Manifest and signature files are not signed entries themselves; a .SF name in
                // any letter case only marks that a v1 signature exists.
                if (name.startsWith("META-INF/")) {
                    if (name.toUpperCase().endsWith(".SF")) {
                        hasSignatureFile = true;
                    }
                    continue;
                }
                if (entry.isDirectory()) {
                    continue;
                }
                anyEntry = true;
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // reading to the end makes JarFile check the entry's digest
                    }
                }
                // Certificates are known only after the entry is read to the end; null or empty
                // means the entry is unsigned and stops the scan.
                Certificate[] certificates = entry.getCertificates();
                if (certificates == null || certificates.length == 0) {
                    allSigned = false;
                    break;
                }
                // Only the first certificate of each entry's chain is kept; the LinkedHashSet
                // drops repeats and keeps first-seen order.
                if (certificates[0] instanceof X509Certificate) {
                    signers.add((X509Certificate) certificates[0]);
                }
            }
            // All four conditions must hold: an APK with no .SF file, or with only META-INF
            // entries, is not v1-verified, and signers are listed only when it is.
            result.v1Verified = hasSignatureFile && anyEntry && allSigned && !signers.isEmpty();
            if (result.v1Verified) {
                for (X509Certificate certificate : signers) {
                    result.v1Signers.add(new Result.V1SignerInfo(certificate));
                }
            }
        } catch (Exception e) {
            result.errors.add("v1: " + e);
        }
    }

    /** The pairs section of the APK Signing Block, or null when the APK has none. */
    private static ByteBuffer signingBlock(ArchiveSource source) throws Exception {
        // The block ends right before the central directory with an 8-byte size and a 16-byte
        // magic, so fewer than 32 bytes before it cannot hold one.
        long cdOffset = source.getDataOffset();
        if (cdOffset < 32) {
            return null;
        }
        ByteBuffer footer = source.read(cdOffset - 24, 24);
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            return null;
        }
        // The size counts everything after the leading 8-byte size field, footer included; the
        // upper bound keeps blockSize + 8 within an int for the read below.
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8 || cdOffset - blockSize - 8 < 0) {
            throw new IllegalStateException("bad signing block size " + blockSize);
        }
        // Example: a size of 4096 with the directory at 100000 puts the block at 95896, read as
        // 4104 bytes.
        long blockStart = cdOffset - blockSize - 8;
        ByteBuffer block = source.read(blockStart, (int) (blockSize + 8));
        // The block begins with a copy of its size; a mismatch means header and footer disagree.
        if (block.getLong(0) != blockSize) {
            throw new IllegalStateException("signing block sizes differ");
        }
        block.position(8);
        // Drops the leading size and the 24-byte footer, leaving only the pairs: bytes 8 up to
        // 4080 in the example above. slice resets the byte order, hence little-endian again.
        block.limit((int) (blockSize + 8 - 24));
        return block.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer findPair(ByteBuffer pairs, int id) {
        // Each pair is an 8-byte length covering the 4-byte id and the value, then the id and the
        // value, so 12 bytes are needed to read length and id. A length below 4 or past the buffer
        // ends the search with null, so a malformed pair reads as absent.
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int pairId = pairs.getInt();
            int valueLength = (int) (length - 4);
            if (pairId == id) {
                return slice(pairs, valueLength);
            }
            // Skips the value of a pair that does not match; a returned slice also leaves the
            // position after its pair.
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    private static boolean verifyBlock(ByteBuffer value, boolean v3, List<Result.BlockSignerInfo> out, Result result) {
        String scheme = v3 ? "v3" : "v2";
        try {
            // The value is a length-prefixed list of length-prefixed signers, each holding the
            // signed data, for v3 a minimum and maximum SDK, then the signatures and the public
            // key; bytes after the key are not read.
            ByteBuffer signers = lengthPrefixed(value);
            int count = 0;
            while (signers.hasRemaining()) {
                ByteBuffer signer = lengthPrefixed(signers);
                ByteBuffer signedData = lengthPrefixed(signer);
                if (v3) {
                    signer.getInt(); // min SDK
                    signer.getInt(); // max SDK
                }
                ByteBuffer signatures = lengthPrefixed(signer);
                byte[] publicKeyBytes = bytes(lengthPrefixed(signer));
                // verifySigner throws on any bad signer, so every signer must pass, and one
                // failure makes the whole scheme unverified.
                X509Certificate certificate = verifySigner(signedData, signatures, publicKeyBytes);
                out.add(new Result.BlockSignerInfo(certificate));
                count++;
            }
            // An empty signer list does not count as verified.
            return count > 0;
        } catch (Exception e) {
            // Clears the signers already added, so a failed scheme reports none.
            out.clear();
            result.errors.add(scheme + ": " + e);
            return false;
        }
    }

    private static X509Certificate verifySigner(ByteBuffer signedData, ByteBuffer signatures, byte[] publicKeyBytes) throws Exception {
        // Copied from a duplicate so signedData keeps its position for the digests and
        // certificates read afterwards.
        byte[] signedBytes = bytes(signedData.duplicate().order(ByteOrder.LITTLE_ENDIAN));
        PublicKey publicKey = null;
        boolean verified = false;
        while (signatures.hasRemaining()) {
            ByteBuffer entry = lengthPrefixed(signatures);
            int algorithm = entry.getInt();
            byte[] signature = bytes(lengthPrefixed(entry));
            String keyAlgorithm = keyAlgorithm(algorithm);
            // Unknown algorithm ids are skipped rather than failing the signer, but each known one
            // must verify.
            if (keyAlgorithm == null) {
                continue;
            }
            // The key is decoded once, with the key type of the first known algorithm, and reused
            // for the later signatures.
            if (publicKey == null) {
                publicKey = KeyFactory.getInstance(keyAlgorithm).generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            }
            Signature verifier = signatureFor(algorithm);
            verifier.initVerify(publicKey);
            verifier.update(signedBytes);
            if (!verifier.verify(signature)) {
                throw new SecurityException("signature of algorithm 0x" + Integer.toHexString(algorithm) + " does not verify");
            }
            verified = true;
        }
        // A signer with only unknown algorithms, or with no signatures at all, fails.
        if (!verified) {
            throw new SecurityException("no supported signature");
        }
        // The signed data starts with the digests, which are skipped, followed by the
        // certificates.
        lengthPrefixed(signedData); // digests
        ByteBuffer certificates = lengthPrefixed(signedData);
        if (!certificates.hasRemaining()) {
            throw new SecurityException("no certificates");
        }
        byte[] first = bytes(lengthPrefixed(certificates));
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(first));
        // Binds the certificate to the key that checked the signatures: the two encoded keys must
        // match byte for byte.
        if (!Arrays.equals(certificate.getPublicKey().getEncoded(), publicKeyBytes)) {
            throw new SecurityException("certificate key differs from the signer's key");
        }
        return certificate;
    }

    /**
     * Maps each supported id to its key type; null marks ids that are ignored. The groups match
     * signatureFor, where 0x0421, 0x0423 and 0x0425 share the signatures of 0x0103, 0x0201 and
     * 0x0301.
     */
    private static String keyAlgorithm(int algorithm) {
        switch (algorithm) {
            case 0x0101:
            case 0x0102:
            case 0x0103:
            case 0x0104:
            case 0x0421:
                return "RSA";
            case 0x0201:
            case 0x0202:
            case 0x0423:
                return "EC";
            case 0x0301:
            case 0x0425:
                return "DSA";
            default:
                return null;
        }
    }

    private static Signature signatureFor(int algorithm) throws Exception {
        switch (algorithm) {
            case 0x0101:
                return pss("SHA-256", 32);
            case 0x0102:
                return pss("SHA-512", 64);
            case 0x0103:
            case 0x0421:
                return Signature.getInstance("SHA256withRSA");
            case 0x0104:
                return Signature.getInstance("SHA512withRSA");
            case 0x0201:
            case 0x0423:
                return Signature.getInstance("SHA256withECDSA");
            case 0x0202:
                return Signature.getInstance("SHA512withECDSA");
            default:
                // Only the DSA ids reach the default, since keyAlgorithm has already filtered out
                // unknown ones.
                return Signature.getInstance("SHA256withDSA");
        }
    }

    /**
     * RSA-PSS with MGF1 over the same digest, a salt as long as the digest (32 or 64 bytes) and
     * trailer field 1. Providers may name it per digest, as in SHA256withRSA/PSS, or only
     * RSASSA-PSS, hence the fallback; the parameters are set either way.
     */
    private static Signature pss(String digest, int saltLength) throws Exception {
        PSSParameterSpec spec = new PSSParameterSpec(digest, "MGF1",
                "SHA-256".equals(digest) ? MGF1ParameterSpec.SHA256 : MGF1ParameterSpec.SHA512, saltLength, 1);
        Signature signature;
        try {
            signature = Signature.getInstance(digest.replace("-", "") + "withRSA/PSS");
        } catch (Exception e) {
            signature = Signature.getInstance("RSASSA-PSS");
        }
        signature.setParameter(spec);
        return signature;
    }

    /**
     * Reads a 4-byte little-endian length and returns that many bytes as a sub-buffer, moving the
     * parent past them. Example: with 10 bytes remaining and a length of 5, the parent is left
     * with 1.
     */
    private static ByteBuffer lengthPrefixed(ByteBuffer buffer) {
        if (buffer.remaining() < 4) {
            throw new IllegalStateException("truncated length prefix");
        }
        int length = buffer.getInt();
        // A negative or oversized length throws, which verifyBlock turns into an error entry.
        if (length < 0 || length > buffer.remaining()) {
            throw new IllegalStateException("length " + length + " exceeds " + buffer.remaining());
        }
        return slice(buffer, length);
    }

    private static ByteBuffer slice(ByteBuffer buffer, int length) {
        // The limit is set on a duplicate so the parent's limit is untouched; the slice starts at
        // index 0 and must be set back to little-endian.
        ByteBuffer copy = buffer.duplicate();
        copy.limit(copy.position() + length);
        buffer.position(buffer.position() + length);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] bytes(ByteBuffer buffer) {
        // Copies all remaining bytes and leaves the buffer at its limit.
        byte[] out = new byte[buffer.remaining()];
        buffer.get(out);
        return out;
    }
}
