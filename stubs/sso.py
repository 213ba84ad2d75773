# Stand-in for the unified authentication (统一认证, SSO) server, which can't be had here.
# python3 stubs/sso.py PORT TICKET=USER ...: answers GET ?ticket=T as AuthController reads it.
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

users = dict(a.split('=', 1) for a in sys.argv[2:])


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        ticket = parse_qs(urlparse(self.path).query).get('ticket', [''])[0]
        if ticket in users:
            body = {'result': json.dumps({'userName': users[ticket]})}
        else:
            body = {'result': '', 'message': 'ticket无效'}
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.end_headers()
        self.wfile.write(json.dumps(body).encode())


server = HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
print('ready', flush=True)
server.serve_forever()
