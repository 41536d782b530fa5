# Replacement for the app's backend, which can't be reached here: a small HTTP server that computes
# each answer from backend.json beside it, on the paths that the app calls. A channel link that
# starts with / is served here, so the answers name this server's own address for it, and each
# such link answers with live.m3u8. Run: python3 stubs/backend.py [port] (8080 unless given).
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


def load():
    with open(os.path.join(HERE, 'backend.json'), encoding='utf-8') as data:
        return json.load(data)


class Backend(BaseHTTPRequestHandler):
    def channels(self):
        own = 'http://' + self.headers.get('Host', 'localhost:%d' % self.server.server_port)
        return [dict(c, channel_link=own + c['channel_link']) if c['channel_link'].startswith('/') else c
                for c in load()['channels']]

    def answer(self, body, kind='application/json', code=200):
        data = body.encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        path = urlsplit(self.path).path
        if path == '/public/api/getChannels':
            self.answer(json.dumps({'result': self.channels()}))
        elif path == '/public/api/tv_version':
            self.answer(json.dumps(load()['version']))
        elif any(c['channel_link'] == path for c in load()['channels']):
            with open(os.path.join(HERE, 'live.m3u8'), encoding='utf-8') as playlist:
                self.answer(playlist.read(), 'application/vnd.apple.mpegurl')
        else:
            self.answer('not found', 'text/plain', 404)

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'))
        if urlsplit(self.path).path != '/public/api/getRelatedChannels':
            return self.answer('not found', 'text/plain', 404)
        channels = self.channels()
        asked = next((c for c in channels if str(c['channel_id']) == form.get('channel_id', [''])[0]), None)
        related = [c for c in channels if asked and c is not asked
                   and c['channel_category_id'] == asked['channel_category_id']]
        self.answer(json.dumps({'result': related}))


if __name__ == '__main__':
    ThreadingHTTPServer(('localhost', int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Backend).serve_forever()
