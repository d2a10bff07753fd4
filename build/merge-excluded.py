#!/usr/bin/env python3
"""git merge driver for build/excluded-sources.txt: a file stays excluded only while both sides exclude it;
an exclusion either side adds is kept. Usage (from .git/config): merge-excluded.py %O %A %B"""
import sys
def read(p): return set(l.strip() for l in open(p) if l.strip())
base, ours, theirs = (read(p) for p in sys.argv[1:4])
result = (ours & theirs) | (ours - base) | (theirs - base)
open(sys.argv[2], 'w').write(''.join(l + '\n' for l in sorted(result)))
