// Stand-in for the WeChat API, for development and tests only (see README).
const http = require('http');
const crypto = require('crypto');

const port = 18090;
const apps = { wxminiapp0000001: 'miniappsecret', wxmp000000000001: 'mpsecret' };
const tokens = new Map();   // access_token -> appid
const tickets = new Map();  // appid -> jsapi ticket

const hash = (prefix, text) => prefix + crypto.createHash('sha256').update(text).digest('base64url').slice(0, 27);
const random = () => crypto.randomBytes(16).toString('hex');
const error = (errcode, errmsg) => ({ errcode, errmsg });

function checkApp(q) {
  if (!apps[q.appid]) return error(40013, 'invalid appid');
  if (apps[q.appid] !== q.secret) return error(40125, 'invalid appsecret');
  return null;
}

// A code is "<user>" or "<user>.<union>": the openid comes from the appid and <user>, the unionid from <union>.
function session(q, code, extra) {
  const m = /^([A-Za-z0-9_-]{1,64})(?:\.([A-Za-z0-9_-]{1,64}))?$/.exec(code || '');
  if (!m) return checkApp(q) || error(40029, 'invalid code');
  return checkApp(q) || { openid: hash('o', q.appid + ':' + m[1]), ...(m[2] && { unionid: hash('u', m[2]) }), ...extra };
}

const routes = {
  '/sns/jscode2session': q => session(q, q.js_code, { session_key: crypto.randomBytes(16).toString('base64') }),
  '/sns/oauth2/access_token': q => session(q, q.code,
    { access_token: random(), expires_in: 7200, refresh_token: random(), scope: 'snsapi_userinfo' }),
  '/cgi-bin/token': q => {
    if (q.grant_type !== 'client_credential') return error(40002, 'invalid grant_type');
    const refused = checkApp(q);
    if (refused) return refused;
    const token = random();
    tokens.set(token, q.appid);
    return { access_token: token, expires_in: 7200 };
  },
  '/cgi-bin/ticket/getticket': q => {
    const appid = tokens.get(q.access_token);
    if (!appid) return error(40001, 'invalid credential, access_token is invalid or not latest');
    if (!tickets.has(appid)) tickets.set(appid, random());
    return { errcode: 0, errmsg: 'ok', ticket: tickets.get(appid), expires_in: 7200 };
  },
};

http.createServer((req, res) => {
  const url = new URL(req.url, 'http://localhost');
  const route = routes[url.pathname];
  const body = route ? route(Object.fromEntries(url.searchParams)) : error(-1, 'not found');
  res.writeHead(route ? 200 : 404, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(body));
}).listen(port, '127.0.0.1', () => console.log('wechat stand-in on ' + port));
