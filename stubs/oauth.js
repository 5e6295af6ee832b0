// Stand-in for a social sign-in provider (OAuth2 server), for development and tests only (see README).
const http = require('http');
const crypto = require('crypto');

const port = 18091;
const clients = { 'caldevio-admin': 'oauth-secret' };
const codes = new Map();   // code -> { clientId, redirectUri, login }
const tokens = new Map();  // access token -> login
const random = () => crypto.randomBytes(16).toString('hex');

function send(res, status, body, headers = {}) {
  res.writeHead(status, { 'Content-Type': 'application/json', ...headers });
  res.end(JSON.stringify(body));
}

function authorize(q, res) {
  if (!clients[q.client_id] || !q.redirect_uri) return send(res, 400, { error: 'invalid_client' });
  const code = random();
  codes.set(code, { clientId: q.client_id, redirectUri: q.redirect_uri, login: q.login || 'demo-user' });
  const target = new URL(q.redirect_uri);
  target.searchParams.set('code', code);
  if (q.state) target.searchParams.set('state', q.state);
  send(res, 302, {}, { Location: target.toString() });
}

function token(form, res) {
  if (!clients[form.client_id] || clients[form.client_id] !== form.client_secret) return send(res, 401, { error: 'invalid_client' });
  const grant = codes.get(form.code);
  codes.delete(form.code);
  if (form.grant_type !== 'authorization_code' || !grant || grant.clientId !== form.client_id || grant.redirectUri !== form.redirect_uri) {
    return send(res, 400, { error: 'invalid_grant' });
  }
  const accessToken = random();
  tokens.set(accessToken, grant.login);
  send(res, 200, { access_token: accessToken, token_type: 'bearer', expires_in: 3600 });
}

function userinfo(req, res) {
  const login = tokens.get((req.headers.authorization || '').replace(/^Bearer /i, ''));
  if (!login) return send(res, 401, { error: 'invalid_token' });
  const id = crypto.createHash('sha256').update(login).digest('hex').slice(0, 12);
  send(res, 200, { id, login, name: login });
}

http.createServer((req, res) => {
  const url = new URL(req.url, 'http://localhost');
  let body = '';
  req.on('data', chunk => { body += chunk; });
  req.on('end', () => {
    if (url.pathname === '/authorize') return authorize(Object.fromEntries(url.searchParams), res);
    if (url.pathname === '/token' && req.method === 'POST') return token(Object.fromEntries(new URLSearchParams(body)), res);
    if (url.pathname === '/userinfo') return userinfo(req, res);
    send(res, 404, { error: 'not_found' });
  });
}).listen(port, '127.0.0.1', () => console.log('oauth stand-in on ' + port));
