#!/usr/bin/env python3
"""Stand-in for the app's backend server, which can't be had here.

It serves every path that ApiService names, reading the query names that ApiService sends, from
data.json beside it, and keeps users, history, favourites, seen ads and the messages it is sent in
memory while it runs. Call<String> and ResponseBody endpoints get plain text, the rest JSON in the
models' field names. The ad endpoints are a plain stand-in for the ad service.

Run: python3 stubs/backend.py PORT   (listens on 127.0.0.1)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')) as f:
    DATA = json.load(f)
VIDEOS = DATA['videos']
users, names, ad_free, watches = {}, {}, set(), {}
history, favourites, seen_ads = {}, {}, {}
messages = []
ROUTES = {}


def route(*paths):
    def add(handler):
        for path in paths:
            ROUTES[path] = handler
        return handler
    return add


def page(videos, q, text_key='filter'):
    """Offset is the index of the first video; a filter that is given and not empty keeps the
    videos whose title holds it, ignoring case."""
    text = q.get(text_key, '').lower()
    videos = [v for v in videos if text in v['title'].lower()]
    offset = int(q.get('offset') or 0)
    return videos[offset:offset + 10]


def latest():
    return sorted(VIDEOS, key=lambda v: v['date'], reverse=True)


def trending():
    return sorted(VIDEOS, key=lambda v: v['views'] + watches.get(v['id'], 0), reverse=True)


def of_category(catid):
    return [v for v in VIDEOS if v['catid'] == int(catid)]


def named(word):
    return [v for c in sum(DATA['categories'], []) if word in c['name'].lower() for v in of_category(c['id'])]


def listed(store, q):
    ids = store.get(q['userid'], [])
    return [v for i in ids for v in VIDEOS if v['id'] == i]


@route('getUserId.php')
def user_id(q):
    return users.setdefault(q['deviceid'], str(len(users) + 1))


@route('updateUserName.php')
def user_name(q):
    names[q['userid']] = q['name']
    return 'ok'


@route('updateOnServerThatUserMadeAdFree.php')
def made_ad_free(q):
    ad_free.add(q['userid'])
    return '1'


@route('getHomeFragment.php')
def home(q):
    return {'newVideos': page(latest(), q), 'recommendedVideos': page(trending(), q),
            'continueWatchingVideos': listed(history, q), 'evergreensongs': named('evergreen'),
            'oldsongs': named('old')}


@route('getHomeFragment5.php')
def category_videos(q):
    return {'categories': [dict(c, videos=of_category(c['id'])) for c in DATA['categories'][0]]}


route('getLatestVideos.php', 'getNotificationVideos.php')(lambda q: page(latest(), q))
route('getTrendingVideos.php')(lambda q: page(trending(), q))
route('getHDVideos.php')(lambda q: page([v for v in VIDEOS if v['hd']], q))
route('getHomeVideos.php')(lambda q: page(VIDEOS, q))
route('getHomeVideosByCategoryId.php')(lambda q: page(of_category(q['categoryid']), q))
route('getHomeVideosBySubCategoryId.php')(
    lambda q: page([v for v in VIDEOS if v['subcatid'] == int(q['subcategoryid'])], q))
route('getSearchVideos.php')(lambda q: page(VIDEOS, q, 'keyword'))
route('getNotificationVideo.php')(lambda q: latest()[0])
route('getHistoryVideos2.php')(lambda q: page(listed(history, q), q))
route('getFavouriteVideos2.php')(lambda q: listed(favourites, q))
route('getCategories.php')(lambda q: DATA['categories'][0])
route('getCategories2.php')(lambda q: DATA['categories'][1])
route('getCategories3.php')(lambda q: DATA['categories'][2])
route('aboutus.php')(lambda q: DATA['about'])


@route('insertUserVideo.php')
def watch(q):
    ids = history.setdefault(q['userid'], [])
    if q['videoid'] in ids:
        ids.remove(q['videoid'])
    ids.insert(0, q['videoid'])
    watches[q['videoid']] = watches.get(q['videoid'], 0) + 1
    return '1'


@route('addFavouriteVideo.php', 'setFavouriteVideo.php')
def add_favourite(q):
    ids = favourites.setdefault(q['userid'], [])
    if q['videoid'] not in ids:
        ids.append(q['videoid'])
    return {'favourite': True} if q['path'].startswith('set') else 'ok'


@route('removeHistoryVideo.php', 'removeFavouriteVideo.php')
def remove_one(q):
    ids = (history if 'History' in q['path'] else favourites).get(q['userid'], [])
    if q['videoid'] in ids:
        ids.remove(q['videoid'])
    return 'ok'


@route('removeAllHistoryVideos.php', 'removeAllFavouriteVideos.php')
def remove_all(q):
    (history if 'History' in q['path'] else favourites)[q['userid']] = []
    return 'ok'


@route('getSuggestedVideos2.php')
def suggested(q):
    return {'favourite': q['videoid'] in favourites.get(q['userid'], []),
            'videos': [v for v in of_category(q['categoryid']) if v['id'] != q['videoid']]}


@route('getSettings.php')
def settings(q):
    return dict(DATA['settings'], ads_visibility=0) if q['userid'] in ad_free else DATA['settings']


@route('addComment.php', 'saveReview.php', 'suggestion.php', 'updateVideoError.php')
def message(q):
    messages.append(q)
    return str(len(messages))


@route('getAdsForVideoApp.php')
def ad(q):
    seen = seen_ads.get(q['uid'], set())
    return next((a for a in DATA['ads'] if a['id'] not in seen), DATA['ads'][0])


@route('updateAdsSeen.php', 'updateBackAdsSeen.php')
def ad_seen(q):
    seen_ads.setdefault(q['uid'], set()).add(q['adid'])
    return 'ok'


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        q['path'] = url.path.lstrip('/')
        if q['path'] not in ROUTES:
            return self.send_error(404)
        try:
            result = ROUTES[q['path']](q)
        except (KeyError, ValueError) as e:
            return self.send_error(400, 'bad query: %s' % e)
        text = isinstance(result, str)
        body = (result if text else json.dumps(result)).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'text/plain; charset=utf-8' if text else 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[1])
    print('backend stand-in on http://127.0.0.1:%d/' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
