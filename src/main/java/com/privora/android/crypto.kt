/*
 * Wraps standard Java crypto providers in one static object offering random bytes, hashing, HMAC,
 * PBKDF2 key derivation, and RSA key generation, encryption and signing. Each operation maps a
 * hashalgorithms entry through an exhaustive when to a provider algorithm name, then asks
 * MessageDigest, Mac or SecretKeyFactory for an instance. Each string overload wraps its text in a
 * memoryblock and delegates to the memoryblock overload, which does the null checks. RSA keys
 * travel as hex strings: generation hex-encodes the X.509 public and PKCS#8 private encodings, and
 * every RSA call decodes them back through the private string-to-key helpers.
 */
package com.privora.android

import com.privora.android.crypto.hashalgorithms.*

import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Calling an enum entry as a function returns that same entry, so hashalgorithms.md5() and
 * hashalgorithms.md5 mean the same thing.
 */
public operator fun crypto.hashalgorithms.invoke(): crypto.hashalgorithms = this

/**
 * Static class
 * 
 */
object crypto {

	/**
	 * Codes do not follow declaration order: the sha2 entries carry 7 and 8 while the sha3 entries
	 * carry 4 and 5, so the companion lookup matches on value rather than on ordinal.
	 */
	enum class hashalgorithms(val value: xojonumber) : _EnumInteger {
		md5(invoke(0)),
		sha1(invoke(1)),
		sha256(invoke(2)),
		sha512(invoke(3)),
		sha2_256(invoke(7)),
		sha2_512(invoke(8)),
		sha3_256(invoke(4)),
		sha3_512(invoke(5));

		override fun IntegerValue(): xojonumber = value

		companion object {
			/**
			 * Returns the first entry whose code equals value; a code with no entry, such as 6,
			 * makes first throw NoSuchElementException.
			 */
			operator fun invoke(value: xojonumber) = values().first { it.value == value }
			}
	}

	/**
	 * A new SecureRandom is made on each call; byteCount is truncated by toInt, and a negative
	 * count makes the ByteArray constructor throw.
	 */
	fun generaterandombytes(byteCount: xojonumber): memoryblock {
		val random = SecureRandom()
		val bytes: ByteArray = ByteArray(byteCount.toInt())
		random.nextBytes(bytes)
		return memoryblock(bytes)
	}

	fun hash(data: memoryblock?, type: hashalgorithms?): memoryblock {
		if (data == null) throw nilobjectexception()
		if (type == null) throw nilobjectexception()
	    // No else branch is needed because every entry is covered; sha256 and sha2_256 both select
	    // SHA-256, and sha512 and sha2_512 both select SHA-512, so each pair yields identical
	    // digests.
	    val s = when(type){
			md5 -> "MD5"
			sha1 -> "SHA-1"
			sha2_256, sha256 -> "SHA-256"
			sha2_512, sha512 -> "SHA-512"
			sha3_256 -> "SHA3-256"
			sha3_512 -> "SHA3-512"
		}
        // getInstance throws NoSuchAlgorithmException when no installed provider offers the chosen
        // name.
        val md = MessageDigest.getInstance(s)
        return memoryblock(md.digest(data.Bytes()))
	}

	fun hash(data: xojostring, type: hashalgorithms?): memoryblock {
        return hash(memoryblock(data), type)
	}

	/**
	 * Each named shortcut below fixes one enum entry and forwards to hash, so it shares that
	 * method's null checks and name mapping.
	 */
	fun md5(input: memoryblock?): memoryblock {
		return hash(input, hashalgorithms.md5)
	}

	fun md5(input: xojostring): memoryblock {
		return hash(input, hashalgorithms.md5)
	}

	fun sha1(input: memoryblock?): memoryblock {
		return hash(input, hashalgorithms.sha1)
	}

	fun sha1(input: xojostring): memoryblock {
		return hash(input, hashalgorithms.sha1)
	}

	fun sha2_256(input: memoryblock?): memoryblock {
		return hash(input, hashalgorithms.sha2_256)
	}

	fun sha2_256(input: xojostring): memoryblock {
		return hash(input, hashalgorithms.sha2_256)
	}
    fun sha2_512(input: memoryblock?): memoryblock {
        return hash(input, hashalgorithms.sha2_512)
    }

	fun sha2_512(input: xojostring): memoryblock {
		return hash(input, hashalgorithms.sha2_512)
	}

	fun sha3_256(input: memoryblock?): memoryblock {
		return hash(input, hashalgorithms.sha3_256)
	}

	fun sha3_256(input: xojostring): memoryblock {
		return hash(input, hashalgorithms.sha3_256)
	}

	fun sha3_512(input: memoryblock?): memoryblock {
		return hash(input, hashalgorithms.sha3_512)
	}

	fun sha3_512(input: xojostring): memoryblock {
		return hash(input, hashalgorithms.sha3_512)
	}

	fun hmac(key: xojostring, data: memoryblock?, hashalgorithm: hashalgorithms?): memoryblock {
		if (data == null) throw nilobjectexception()
		if (hashalgorithm == null) throw nilobjectexception()
		// The same name labels the SecretKeySpec built from the key string's bytes, so the key and
		// the Mac agree on the algorithm.
		val s = when(hashalgorithm){
			md5 -> "HmacMD5"
			sha1 -> "HmacSHA1"
			sha256, sha2_256 -> "HmacSHA256"
			sha512, sha2_512-> "HmacSHA512"
			sha3_256 -> "HmacSHA3-256"
			sha3_512 -> "HmacSHA3-512"
		}
        val mac = Mac.getInstance(s)
        val secretKey = SecretKeySpec(key.toByteArray(), s)
        // init must come before doFinal, because calling doFinal on an uninitialised Mac throws
        // IllegalStateException.
        mac.init(secretKey)

        val hash = mac.doFinal(data.Bytes())

        return memoryblock(hash)

	}

	fun hmac(key: xojostring, data: xojostring, hashalgorithm: hashalgorithms?): memoryblock {
		return hmac(key, memoryblock(data), hashalgorithm)
	}

    @Throws(cryptoexception::class)
	fun pbkdf2(salt: xojostring, data: memoryblock?, iterations: xojonumber, desiredhashlength: xojonumber, hashalgorithm: hashalgorithms?): memoryblock {
		if (data == null) throw nilobjectexception()
		if (hashalgorithm == null) throw nilobjectexception()
		try {
			val saltbytes = salt.toByteArray()
			// The whole block, from offset 0 through size, is read back as text and split into
			// chars, because PBEKeySpec takes the password as a char array.
			val password = data.stringvalue(invoke(0), data.size).toString().toCharArray()
			val algorithmname = when(hashalgorithm){
				md5 -> "PBKDF2WithHmacMD5"
				sha1 -> "PBKDF2WithHmacSHA1"
				sha256, sha2_256 -> "PBKDF2WithHmacSHA256"
				sha512, sha2_512 -> "PBKDF2WithHmacSHA512"
				sha3_256 -> "PBKDF2WithHmacSHA3-256"
				sha3_512 -> "PBKDF2WithHmacSHA3-512"
			}
			val skf = SecretKeyFactory.getInstance(algorithmname)
			// key length is given in bytes, PBEKeySpec expects bits
			val spec = PBEKeySpec(password, saltbytes, iterations.toInt(), desiredhashlength.toInt() * 8)
			// generateSecret runs all the iterations; for example, desiredhashlength 32 asks for
			// 256 bits, and key.encoded returns 32 bytes.
			val key = skf.generateSecret(spec)
			val hashed = key.encoded
			return memoryblock(hashed)
		} catch (e: InvalidKeySpecException) {
			// Only InvalidKeySpecException is turned into cryptoexception; a
			// NoSuchAlgorithmException from getInstance passes through unchanged.
			throw cryptoexception(e.message!!)
		}

	}

    @Throws(cryptoexception::class)
	fun pbkdf2(salt: xojostring, data: xojostring, iterations: xojonumber, desiredhashlength: xojonumber, hashalgorithm: hashalgorithms?): memoryblock {
        return pbkdf2(salt, memoryblock(data), iterations, desiredhashlength, hashalgorithm)
	}

	/**
	 * Writes the hex-encoded keys into the two caller-supplied strings through setString and then
	 * returns true; generator failures surface as exceptions rather than as a false result.
	 */
	fun rsageneratekeypair(bits: xojonumber, privateKey: xojostring, publicKey: xojostring): Boolean {
        val keyGen = KeyPairGenerator.getInstance("RSA")
        // bits sets the modulus size, and initialize throws InvalidParameterException for sizes
        // the provider does not support.
        keyGen.initialize(bits.toInt())
        val pair = keyGen.generateKeyPair()
        privateKey.setString(PrivateKeyToString(pair.private))
        publicKey.setString(PublicKeyToString(pair.public))
        return true
	}

	fun rsaencrypt(data: memoryblock?, publicKey: xojostring): memoryblock {
		if (data == null) throw nilobjectexception()

        // A key string that is not valid hex, or not a valid key, surfaces here as
        // InvalidKeySpecException.
        val pubkey = StringToPublicKey(publicKey)
        // rsadecrypt must use this exact transformation to undo it; with OAEP over SHA-1, a
        // 2048-bit key accepts at most 256 − 2·20 − 2 = 214 input bytes, and longer input makes
        // doFinal throw IllegalBlockSizeException.
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, pubkey);
        val bytes = cipher.doFinal(data.Bytes())
        return memoryblock(bytes)
	}

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
	fun rsaencrypt(data: xojostring, publicKey: xojostring): memoryblock {
        return rsaencrypt(memoryblock(data), publicKey)
	}

	fun rsadecrypt(data: memoryblock?, privateKey: xojostring): memoryblock {
		if (data == null) throw nilobjectexception()
        val priv = StringToPrivateKey(privateKey)
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
        cipher.init(Cipher.DECRYPT_MODE, priv);
        val bytes = cipher.doFinal(data.Bytes())
		return memoryblock(bytes)

	}

	fun rsadecrypt(data: xojostring, privateKey: xojostring): memoryblock {
        return rsadecrypt(memoryblock(data), privateKey)
	}

	// A key is valid if it parses either as a public or as a private key
	fun rsaverifykey(key: xojostring): Boolean {
        try {
            // If the public parse fails, the private parse is tried; any exception other than
            // InvalidKeySpecException escapes instead of producing false.
            StringToPublicKey(key)
        } catch (e:InvalidKeySpecException) {
            try {
                StringToPrivateKey(key)
            }
            catch (ex:InvalidKeySpecException) {
                return false
            }
        }
        return true
	}

    @Throws(cryptoexception::class)
	fun rsasign(data: memoryblock?, privateKey: xojostring): memoryblock {
		if (data == null) throw nilobjectexception()
		try {
            val key = StringToPrivateKey(privateKey)
            // rsaverifysignature uses the same SHA1withRSA scheme, so the signatures produced here
            // verify there against the matching public key.
            val sig: Signature = Signature.getInstance("SHA1withRSA")
            sig.initSign(key)
            sig.update(data.Bytes())
			return memoryblock(sig.sign())
		} catch (e: InvalidKeySpecException) {
			throw cryptoexception(e.message!!)
		}

	}

    @Throws(cryptoexception::class)
	fun rsasign(data: xojostring, privateKey: xojostring): memoryblock {
        return rsasign(memoryblock(data), privateKey)
	}

	fun rsaverifysignature(data: memoryblock?, signature: memoryblock?, publicKey: xojostring): Boolean {
		if (data == null) throw nilobjectexception()
		if (signature == null) throw nilobjectexception()
		try {
            val key = StringToPublicKey(publicKey)
            val sig: Signature = Signature.getInstance("SHA1withRSA")
            sig.initVerify(key)
            sig.update(data.Bytes())
			// verify returns false for a signature that does not match, while an unparseable key
			// becomes cryptoexception.
			return sig.verify(signature.Bytes())
		} catch (e: InvalidKeySpecException) {
			throw cryptoexception(e.message!!)
		}
	}

	fun rsaverifysignature(data: xojostring, signature: memoryblock?, publicKey: xojostring): Boolean {
		return rsaverifysignature(memoryblock(data), signature, publicKey)

	}

	// Convert a hex string to a public key
    @Throws(InvalidKeySpecException::class)
    private fun StringToPublicKey(key: xojostring): PublicKey {
        // Hex decoding errors are rethrown as InvalidKeySpecException, so callers such as
        // rsaverifykey see one exception type for any unparseable key.
        val k = try {
            decodehex(key)
        } catch (e: invalidargumentexception) {
            throw InvalidKeySpecException()
        }
        // The decoded bytes must form an X.509 public key encoding, which is the form
        // PublicKeyToString produces.
        val spec = X509EncodedKeySpec(k.Bytes())
        val factory = KeyFactory.getInstance("RSA")
        return factory.generatePublic(spec)
    }


    // Convert a hex string to a private key
    @Throws(InvalidKeySpecException::class)
    private fun StringToPrivateKey(key: xojostring): PrivateKey {
        val k = try {
            decodehex(key)
        } catch (e: invalidargumentexception) {
            throw InvalidKeySpecException()
        }
        // Expects the PKCS#8 encoding that PrivateKeyToString emits.
        val spec = PKCS8EncodedKeySpec(k.Bytes())
        val factory = KeyFactory.getInstance("RSA")
        return factory.generatePrivate(spec)
    }

    // Convert a public key to a hex string
    private fun PublicKeyToString(key: PublicKey): String {
        val factory = KeyFactory.getInstance("RSA")
        // getKeySpec exports the key's X.509 encoding before hex encoding, so the string
        // round-trips through StringToPublicKey.
        val spec = factory.getKeySpec(key, X509EncodedKeySpec::class.java)
        return encodehex(memoryblock(spec.encoded)).toString()
    }

    // Convert a private key to a hex string
    private fun PrivateKeyToString(key: PrivateKey): String {
        val factory = KeyFactory.getInstance("RSA")
        // Exports the PKCS#8 encoding, which StringToPrivateKey parses back.
        val spec = factory.getKeySpec(key, PKCS8EncodedKeySpec::class.java)
        return encodehex(memoryblock(spec.encoded)).toString()
    }

}
