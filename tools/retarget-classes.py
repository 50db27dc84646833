#!/usr/bin/env python3
"""Marks class files newer than Java 17 (major version 61) as Java 17 class files.

Only io.github.kyant0:backdrop ships Java 21 class files (major 65); they use no bytecode feature
or JDK API newer than Java 17, and the build and the tests run on a Java 17 JVM.
usage: retarget-classes.py <classes dir>"""
import os, sys

changed = 0
for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith('.class'):
            path = os.path.join(root, name)
            with open(path, 'r+b') as f:
                head = f.read(8)
                if head[:4] == b'\xca\xfe\xba\xbe' and int.from_bytes(head[6:8], 'big') > 61:
                    f.seek(6)
                    f.write((61).to_bytes(2, 'big'))
                    changed += 1
print(f'retarget-classes.py: {changed} class files marked as Java 17')
