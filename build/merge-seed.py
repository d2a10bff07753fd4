#!/usr/bin/env python3
"""git merge driver for the backend stand-in's seed.json: merges section by section (top-level keys), keeping
each section's text as written; a section both sides changed differently is a conflict (exit 1).
Usage (from .git/config): merge-seed.py %O %A %B"""
import json, re, sys

def sections(path):
    text = open(path, encoding='utf-8').read().strip()
    body = text[text.index('{') + 1:text.rindex('}')]
    parts, order = {}, []
    for chunk in re.split(r'\n(?=  "[^"]+"\s*:)', '\n' + body):
        chunk = chunk.strip('\n').rstrip().rstrip(',')
        if not chunk.strip():
            continue
        key = re.match(r'\s*"([^"]+)"', chunk).group(1)
        parts[key] = chunk
        order.append(key)
    return parts, order

base, _ = sections(sys.argv[1])
ours, order = sections(sys.argv[2])
theirs, their_order = sections(sys.argv[3])
result, conflict = [], False
for key in order + [k for k in their_order if k not in ours]:
    o, t, b = ours.get(key), theirs.get(key), base.get(key)
    if o == t or t == b:
        chosen = o
    elif o == b:
        chosen = t
    else:
        conflict = True
        chosen = '<<<<<<< ours\n%s\n=======\n%s\n>>>>>>> theirs' % (o, t)
    if chosen is not None:
        result.append(chosen)
out = '{\n' + ',\n'.join(result) + '\n}\n'
open(sys.argv[2], 'w', encoding='utf-8').write(out)
if not conflict:
    json.loads(out)
sys.exit(1 if conflict else 0)
