#!/usr/bin/env python3
"""Makes a Kotlin compiler plugin built for kotlin-compiler-embeddable load in kotlin-maven-plugin's compiler.

Gradle runs the embeddable compiler, in which IntelliJ's classes are relocated to org.jetbrains.kotlin.com.intellij;
kotlin-maven-plugin runs the plain kotlin-compiler, where they stay com.intellij. kotlin-parcelize-compiler is
published only for the embeddable one, so this rewrites those names in every class file's constant pool.
usage: unshade-kotlin-plugin.py IN_JAR OUT_JAR
"""
import struct, sys, zipfile

SHADED = [(b'org/jetbrains/kotlin/com/intellij/', b'com/intellij/'), (b'org.jetbrains.kotlin.com.intellij.', b'com.intellij.')]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def unshade(data):
    count = struct.unpack_from('>H', data, 8)[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack_from('>H', data, i + 1)[0]
            s = data[i + 3:i + 3 + length]
            for a, b in SHADED:
                s = s.replace(a, b)
            out.append(bytes([1]) + struct.pack('>H', len(s)) + s)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        n += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b''.join(out)


with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_DEFLATED) as dst:
    for e in src.infolist():
        data = src.read(e)
        if e.filename.endswith('.class'):
            data = unshade(data)
        dst.writestr(e, data)
