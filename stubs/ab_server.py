#!/usr/bin/env python3
"""Stand-in for the CloudAB A/B server, for the example and local tries; not the real service.

POST /ab/query with {gaid, projectId, layerId, userInfo} puts the gaid into one group of each
layer of the project (only the named layer when layerId is set), by a hash of gaid and layer id
that is stable across restarts. Experiments come from experiments.json beside this file.
Usage: python3 stubs/ab_server.py [port]   (default 8089, on 127.0.0.1)
"""
import hashlib
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

EXPERIMENTS_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "experiments.json")


def pick_group(gaid, layer):
    digest = hashlib.sha256(f"{gaid}:{layer['layerId']}".encode("utf-8")).digest()
    return layer["groups"][int.from_bytes(digest[:8], "big") % len(layer["groups"])]


def query(req, experiments):
    layers = experiments.get(req.get("projectId"))
    if layers is None:
        return {"code": "10001", "msg": "unknown project", "data": None}
    gaid, layer_id = req.get("gaid"), req.get("layerId")
    data = []
    for layer in layers:
        if layer_id is not None and layer["layerId"] != layer_id:
            continue
        group = pick_group(gaid, layer)
        data.append({"layerId": layer["layerId"], "expId": group["expId"], "id": gaid,
                     "info": {"key": layer["key"], "value": group["value"]}})
    return {"code": "10000", "msg": "success", "data": data}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path.split("?")[0] != "/ab/query":
            return self.send_error(404)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        try:
            req = json.loads(body)
            if not isinstance(req, dict):
                raise ValueError("not a JSON object")
        except ValueError:
            return self.send_error(400, "body is not JSON")
        answer = json.dumps(query(req, self.server.experiments)).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(answer)))
        self.end_headers()
        self.wfile.write(answer)

    def do_GET(self):
        self.send_error(404)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print(f"A/B stub server on http://127.0.0.1:{port}/ab/query", flush=True)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    with open(EXPERIMENTS_FILE, encoding="utf-8") as f:
        server.experiments = json.load(f)
    server.serve_forever()
