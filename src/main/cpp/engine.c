/* engine.c: Xiangqi engine core: rules, evaluation, alpha-beta search, opening book, game record. */
#include <pthread.h>
#include <stdatomic.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include "engine.h"

#define MAXG 4096		/* plies in a game */
#define MAXPLY 100		/* plies in a search line */
#define TTN (1 << 20)		/* hash table entries */
#define MATE 10000
#define WIN (MATE - 200)	/* scores beyond this are forced mates */
#define MAXBK 64		/* book lines */
#define MAXBL 16		/* moves kept per book line */

/* Piece codes as the Java view reads them: red 16 king, 17-18 advisors,
 * 19-20 elephants, 21-22 horses, 23-24 chariots, 25-26 cannons, 27-31 soldiers;
 * black the same plus 16. Side 0 is red, 1 black; red pieces have bit 16, black bit 32. */
typedef struct {
	unsigned char sq[256];	/* piece on each square, 0 if empty or off the board */
	unsigned char pc[48];	/* square of each piece, 0 once captured */
	int side;		/* side to move */
	uint64_t key;		/* Zobrist key, side included */
} Pos;

typedef struct {
	uint32_t lock;
	uint16_t mv;
	int16_t v;
	uint8_t d, f;		/* depth; f: 0 exact, 1 lower bound, 2 upper bound */
} Entry;

/* kinds: 0 king, 1 advisor, 2 elephant, 3 horse, 4 chariot, 5 cannon, 6 soldier */
static const unsigned char KIND[16] = {0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6};
static const short VAL[7] = {0, 120, 120, 400, 900, 450, 100};
static const int ORT[4] = {-16, 16, -1, 1}, DIA[4] = {-17, -15, 15, 17};
/* horse jumps and the leg square each one needs empty */
static const int HD[8] = {-33, -31, -18, 14, 31, 33, -14, 18};
static const int HL[8] = {-16, -16, -1, -1, 16, 16, 1, 1};

static uint64_t Z[14][256], ZS;
#define ZK(x, s) Z[((x) >> 5) * 7 + KIND[(x) & 15]][s]

/* shared game state, guarded by M */
static pthread_mutex_t M = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t C = PTHREAD_COND_INITIALIZER;
static Pos G;			/* the game's position */
static int gm[MAXG], gn;	/* moves played, ply count */
static uint64_t gk[MAXG + 1];	/* key of each position of the game */
static unsigned char gc[MAXG + 1];	/* position reached by a capture */
static unsigned short bk[MAXBK][MAXBL];
static int bkn[MAXBK + 1], nbk;	/* book lines, their lengths and count */
static int dlim = 8, tlim = 2000;	/* search limits: plies, milliseconds */
static int busy;		/* a search runs on a copy of the game */
static Entry *tt;
static atomic_int stop;		/* set to end the search at once */

/* search state, owned by the thread in eng_think while busy */
static Pos P;
static uint64_t hk[MAXG + MAXPLY + 2];
static unsigned char hc[MAXG + MAXPLY + 2];
static int hn, rbest, tout, kl[MAXPLY][2], hh[48][256];
static long nodes;
static long long deadline;

static int inb(int s)
{
	return s >> 4 >= 3 && s >> 4 <= 12 && (s & 15) >= 3 && (s & 15) <= 11;
}

static int inpal(int s)
{
	int r = s >> 4, c = s & 15;
	return c >= 6 && c <= 8 && ((r >= 3 && r <= 5) || (r >= 10 && r <= 12));
}

static long long now(void)
{
	struct timespec t;
	clock_gettime(CLOCK_MONOTONIC, &t);
	return t.tv_sec * 1000LL + t.tv_nsec / 1000000;
}

static void put(Pos *p, int x, int row, int col)
{
	int s = (row + 3) * 16 + col + 3;
	p->sq[s] = x;
	p->pc[x] = s;
	p->key ^= ZK(x, s);
}

static void start(Pos *p)
{
	static const char BACK[9] = {23, 21, 19, 17, 16, 18, 20, 22, 24};
	uint64_t z = 0x9E3779B97F4A7C15ULL;
	int b, c, i;

	for (i = 0; !ZS && i <= 14 * 256; i++) {	/* splitmix64 */
		uint64_t x = (z += 0x9E3779B97F4A7C15ULL);
		x = (x ^ (x >> 30)) * 0xBF58476D1CE4E5B9ULL;
		x = (x ^ (x >> 27)) * 0x94D049BB133111EBULL;
		*(i < 14 * 256 ? &Z[i >> 8][i & 255] : &ZS) = x ^ (x >> 31);
	}
	memset(p, 0, sizeof *p);
	for (b = 0; b < 2; b++) {
		int o = 16 * b, r = b ? 0 : 9, f = b ? 1 : -1;
		for (c = 0; c < 9; c++)
			put(p, BACK[c] + o, r, c);
		put(p, 25 + o, r + 2 * f, 1);
		put(p, 26 + o, r + 2 * f, 7);
		for (c = 0; c < 5; c++)
			put(p, 27 + c + o, r + 3 * f, 2 * c);
	}
}

/* plays m, returns the captured piece */
static int make(Pos *p, int m)
{
	int f = m & 255, t = m >> 8, x = p->sq[f], c = p->sq[t];
	if (c) {
		p->pc[c] = 0;
		p->key ^= ZK(c, t);
	}
	p->sq[t] = x;
	p->sq[f] = 0;
	p->pc[x] = t;
	p->key ^= ZK(x, f) ^ ZK(x, t) ^ ZS;
	p->side ^= 1;
	return c;
}

static void unmake(Pos *p, int m, int c)
{
	int f = m & 255, t = m >> 8, x = p->sq[t];
	p->sq[f] = x;
	p->pc[x] = f;
	p->sq[t] = c;
	if (c) {
		p->pc[c] = t;
		p->key ^= ZK(c, t);
	}
	p->key ^= ZK(x, f) ^ ZK(x, t) ^ ZS;
	p->side ^= 1;
}

/* pseudo-legal moves of the side to move (only captures if caps) */
static int gen(const Pos *p, int *mv, int caps)
{
	int n = 0, i, j, f, t, me = 16 << p->side, op = 48 ^ me;
#define ADD(s) do { int s_ = (s); if (inb(s_) && !(p->sq[s_] & me) && (!caps || p->sq[s_])) \
		mv[n++] = f | s_ << 8; } while (0)

	for (i = 16 + 16 * p->side; i < 32 + 16 * p->side; i++) {
		if (!(f = p->pc[i]))
			continue;
		switch (KIND[i & 15]) {
		case 0:
		case 1:
			for (j = 0; j < 4; j++)
				if (inpal(t = f + (KIND[i & 15] ? DIA : ORT)[j]))
					ADD(t);
			break;
		case 2:
			for (j = 0; j < 4; j++)
				if (!((f ^ (t = f + 2 * DIA[j])) & 128) && !p->sq[f + DIA[j]])
					ADD(t);
			break;
		case 3:
			for (j = 0; j < 8; j++)
				if (!p->sq[f + HL[j]])
					ADD(f + HD[j]);
			break;
		case 4:
		case 5:
			for (j = 0; j < 4; j++) {
				for (t = f + ORT[j]; inb(t) && !p->sq[t]; t += ORT[j])
					if (!caps)
						mv[n++] = f | t << 8;
				if (KIND[i & 15] == 5 && inb(t))	/* jump the screen */
					for (t += ORT[j]; inb(t) && !p->sq[t]; t += ORT[j]);
				if (inb(t) && (p->sq[t] & op))
					mv[n++] = f | t << 8;
			}
			break;
		default:
			ADD(f + (p->side ? 16 : -16));
			if (f >> 7 == p->side) {	/* over the river */
				ADD(f - 1);
				ADD(f + 1);
			}
		}
	}
	return n;
}

/* is side's king attacked, or facing the other king? */
static int checked(const Pos *p, int side)
{
	int k = p->pc[16 + 16 * side], op = 32 >> side, j, s, x, n;

	for (j = 0; j < 4; j++)
		for (n = 0, s = k + ORT[j]; inb(s); s += ORT[j]) {
			if (!(x = p->sq[s]))
				continue;
			if ((x & op) && (n ? KIND[x & 15] == 5 : KIND[x & 15] == 4 || KIND[x & 15] == 0))
				return 1;
			if (n++)
				break;
		}
	for (j = 0; j < 8; j++) {
		x = p->sq[k + HD[j]];
		if ((x & op) && KIND[x & 15] == 3 && !p->sq[k + HD[j] - HL[j]])
			return 1;
	}
	for (j = 0; j < 3; j++) {
		x = p->sq[k + (j == 2 ? (side ? 16 : -16) : j * 2 - 1)];
		if ((x & op) && KIND[x & 15] == 6)
			return 1;
	}
	return 0;
}

/* legal moves of the side to move */
static int legals(Pos *p, int *mv)
{
	int n = gen(p, mv, 0), i, k = 0, c;
	for (i = 0; i < n; i++) {
		c = make(p, mv[i]);
		if (!checked(p, p->side ^ 1))
			mv[k++] = mv[i];
		unmake(p, mv[i], c);
	}
	return k;
}

/* score for the side to move: material plus a few positional terms */
static int eval(const Pos *p)
{
	int s[2] = {0, 0}, i, q, r, c, k, v, j, t;

	for (i = 16; i < 48; i++) {
		if (!(q = p->pc[i]))
			continue;
		k = KIND[i & 15];
		r = i < 32 ? 12 - (q >> 4) : (q >> 4) - 3;	/* rows from own back row */
		c = abs((q & 15) - 7);				/* columns from the middle */
		v = VAL[k];
		if (k == 3)
			v += 6 * (r < 6 ? r : 6) - 8 * c;
		else if (k == 4)	/* mobility */
			for (j = 0; j < 4; j++)
				for (t = q + ORT[j]; inb(t) && !p->sq[t]; t += ORT[j])
					v += 2;
		else if (k == 5 && !c)
			v += 15;
		else if (k == 6 && r >= 5)
			v += 100 - 12 * c + (r < 9 ? 10 * (r - 5) : -40);
		s[i >> 5] += v;
	}
	return s[p->side] - s[p->side ^ 1];
}

/* how often the last of the n positions occurred, looking back to the last capture */
static int reps(const uint64_t *k, const unsigned char *c, int n)
{
	int i = n - 1, r = 1;
	while (i > 0 && !c[i])
		if (k[--i] == k[n - 1])
			r++;
	return r;
}

static int poll(void)
{
	if (!(++nodes & 1023) && now() > deadline)
		tout = 1;
	return stop || tout;
}

static int order(int m, int hm, int ply)
{
	int x = P.sq[m & 255], c = P.sq[m >> 8];
	if (m == hm)
		return 1 << 30;
	if (c)		/* MVV/LVA */
		return (1 << 29) + VAL[KIND[c & 15]] * 16 - VAL[KIND[x & 15]];
	if (m == kl[ply][0])
		return (1 << 28) + 1;
	if (m == kl[ply][1])
		return 1 << 28;
	return hh[x][m >> 8];
}

/* selection sort step: brings the best remaining move to i */
static int pick(int *mv, int *sc, int n, int i)
{
	int b = i, j, t;
	for (j = i + 1; j < n; j++)
		if (sc[j] > sc[b])
			b = j;
	t = mv[b], mv[b] = mv[i], mv[i] = t;
	t = sc[b], sc[b] = sc[i], sc[i] = t;
	return mv[i];
}

/* quiescence: captures only, or all moves when in check */
static int qs(int a, int b, int ply)
{
	int mv[128], sc[128], n, i, m, c, v, best, chk;

	if (poll() || ply >= MAXPLY)
		return eval(&P);
	chk = checked(&P, P.side);
	best = chk ? -MATE + ply : eval(&P);
	if (best >= b)
		return best;
	if (best > a)
		a = best;
	n = gen(&P, mv, !chk);
	for (i = 0; i < n; i++)
		sc[i] = order(mv[i], 0, ply);
	for (i = 0; i < n; i++) {
		m = pick(mv, sc, n, i);
		c = make(&P, m);
		v = checked(&P, P.side ^ 1) ? -MATE : -qs(-b, -a, ply + 1);
		unmake(&P, m, c);
		if (v > best && (best = v) > a && (a = v) >= b)
			break;
	}
	return best;
}

/* side has a horse, chariot or cannon (null move is safe enough) */
static int big(int side)
{
	int i;
	for (i = 21 + 16 * side; i < 27 + 16 * side; i++)
		if (P.pc[i])
			return 1;
	return 0;
}

static int ab(int a, int b, int d, int ply, int nul)
{
	int mv[128], sc[128], n, i, m, c, v, r, best = -MATE + ply, bm = 0, hm = 0, legal = 0, a0 = a, chk;
	Entry *e;

	if (ply && reps(hk, hc, hn) > 1)
		return 0;
	if (ply >= MAXPLY)
		return eval(&P);
	if ((chk = checked(&P, P.side)))
		d++;
	if (d <= 0)
		return qs(a, b, ply);
	if (poll())
		return 0;
	e = tt ? &tt[P.key & (TTN - 1)] : 0;
	if (e && e->lock == (uint32_t)(P.key >> 32)) {
		hm = e->mv;
		v = e->v > WIN ? e->v - ply : e->v < -WIN ? e->v + ply : e->v;
		if (ply && e->d >= d && (e->f == 1 ? v >= b : e->f == 2 ? v <= a : 1))
			return v;
	}
	if (nul && !chk && d >= 3 && b - a == 1 && big(P.side)) {
		P.side ^= 1;
		P.key ^= ZS;
		hk[hn] = P.key;
		hc[hn++] = 1;
		v = -ab(-b, 1 - b, d - 3, ply + 1, 0);
		hn--;
		P.side ^= 1;
		P.key ^= ZS;
		if (v >= b && !stop && !tout)
			return v;
	}
	n = gen(&P, mv, 0);
	for (i = 0; i < n; i++)
		sc[i] = order(mv[i], hm, ply);
	for (i = 0; i < n; i++) {
		m = pick(mv, sc, n, i);
		c = make(&P, m);
		if (checked(&P, P.side ^ 1)) {
			unmake(&P, m, c);
			continue;
		}
		hk[hn] = P.key;
		hc[hn++] = c != 0;
		if (!legal++)
			v = -ab(-b, -a, d - 1, ply + 1, 1);
		else {	/* PVS; late quiet moves are first tried a ply shallower */
			r = legal > 4 && d > 2 && !chk && sc[i] < 1 << 28;
			v = -ab(-a - 1, -a, d - 1 - r, ply + 1, 1);
			if (v > a && r)
				v = -ab(-a - 1, -a, d - 1, ply + 1, 1);
			if (v > a && v < b)
				v = -ab(-b, -a, d - 1, ply + 1, 1);
		}
		hn--;
		unmake(&P, m, c);
		if (stop || tout)
			return 0;
		if (v > best) {
			best = v;
			bm = m;
			if (v > a) {
				a = v;
				if (!ply)
					rbest = m;
				if (v >= b) {
					if (!c) {
						if (kl[ply][0] != m)
							kl[ply][1] = kl[ply][0], kl[ply][0] = m;
						if (hh[P.sq[m & 255]][m >> 8] < 1 << 27)
							hh[P.sq[m & 255]][m >> 8] += d * d;
					}
					break;
				}
			}
		}
	}
	if (!legal)
		return -MATE + ply;
	if (e) {
		e->lock = P.key >> 32;
		e->mv = bm;
		e->v = best > WIN ? best + ply : best < -WIN ? best - ply : best;
		e->d = d;
		e->f = best >= b ? 1 : best > a0 ? 0 : 2;
	}
	return best;
}

/* iterative deepening on P; sets *best (0 if none found), returns the score */
static int think(int *best, int dmax, int ms)
{
	long long t0 = now();
	int d, v, bv = 0;

	deadline = t0 + ms;
	tout = 0;
	nodes = 0;
	rbest = 0;
	memset(kl, 0, sizeof kl);
	memset(hh, 0, sizeof hh);
	for (d = 1; d <= dmax; d++) {
		v = ab(-MATE, MATE, d, 0, 0);
		if (stop || tout)
			break;
		bv = v;
		if (v > WIN || v < -WIN || now() - t0 > ms / 2)
			break;
	}
	*best = rbest;
	return bv;
}

/* game record; callers hold M */

static void restart(void)
{
	start(&G);
	gn = 0;
	gk[0] = G.key;
	gc[0] = 0;
}

static void domove(int m)
{
	gc[gn + 1] = make(&G, m) != 0;
	gm[gn++] = m;
	gk[gn] = G.key;
}

static void replay(int n)
{
	int i;
	restart();
	for (i = 0; i < n; i++)
		domove(gm[i]);
}

static int islegal(int m)
{
	int mv[128], n = gn < MAXG ? legals(&G, mv) : 0;
	while (n--)
		if (mv[n] == m)
			return 1;
	return 0;
}

static int material(int side)
{
	int i, s = 0;
	for (i = 16 + 16 * side; i < 32 + 16 * side; i++)
		if (G.pc[i])
			s += VAL[KIND[i & 15]];
	return s;
}

/* plays m and returns the first result that applies: 6 the other side has no move,
 * 1 (4 if black is ahead) third repetition, 2 no attacking piece left, 5 a hundred plies
 * without capture, 8 check, 9 capture, 10 book move, else 0 */
static int play(int m, int book)
{
	int mv[128], i;
	domove(m);
	if (!legals(&G, mv))
		return 6;
	if (reps(gk, gc, gn + 1) >= 3)
		return material(1) > material(0) ? 4 : 1;
	for (i = 21; i < 48 && !(G.pc[i] && KIND[i & 15] >= 3); i++);
	if (i == 48)
		return 2;
	for (i = gn; i > 0 && !gc[i]; i--);
	if (gn - i >= 100)
		return 5;
	if (checked(&G, G.side))
		return 8;
	return gc[gn] ? 9 : book ? 10 : 0;
}

/* a random book move following the game so far, or 0 */
static int bookmove(void)
{
	int c[MAXBK], n = 0, i, j;
	for (i = 0; i < nbk; i++) {
		for (j = 0; j < gn && j < bkn[i] && bk[i][j] == gm[j]; j++);
		if (j == gn && j < bkn[i] && islegal(bk[i][j]))
			c[n++] = bk[i][j];
	}
	return n ? c[rand() % n] : 0;
}

/* black's move in Chinese notation, GB2312, for black only: files 1-9 from the left of the board */
static void name_of(int m, unsigned char *s)
{
	static const char PN[] = "\xBD\xAB\xCA\xBF\xCF\xF3\xC2\xED\xB3\xB5\xC5\xDA\xD7\xE4";
	int f = m & 255, t = m >> 8, k = KIND[G.sq[t] & 15], dr = (t >> 4) - (f >> 4);
	s[0] = PN[2 * k];
	s[1] = PN[2 * k + 1];
	s[2] = '1' + (f & 15) - 3;
	memcpy(s + 3, dr > 0 ? "\xBD\xF8" : dr < 0 ? "\xCD\xCB" : "\xC6\xBD", 2);
	s[5] = !dr || (k >= 1 && k <= 3) ? '1' + (t & 15) - 3 : '0' + abs(dr);
}

/* lock the game, setting it up on first use */
static void lk(void)
{
	pthread_mutex_lock(&M);
	if (!G.pc[16])
		restart();
}

static void unlk(void)
{
	pthread_mutex_unlock(&M);
}

/* stop the search, if any, and wait until it has left; M held */
static void halt(void)
{
	if (busy)
		stop = 1;
	while (busy)
		pthread_cond_wait(&C, &M);
}

int eng_init(void)
{
	lk();
	halt();
	free(tt);
	tt = calloc(TTN, sizeof *tt);
	srand(time(0));
	restart();
	unlk();
	return tt ? 0 : -1;
}

int eng_table_null(void)
{
	int r;
	lk();
	r = !tt;
	unlk();
	return r;
}

void eng_free(void)
{
	lk();
	halt();
	free(tt);
	tt = 0;
	unlk();
}

void eng_set_depth(int lv, int ms)
{
	lk();
	dlim = lv < 1 ? 1 : lv > MAXPLY / 2 ? MAXPLY / 2 : lv;
	tlim = ms < 1 ? 1 : ms;
	unlk();
}

void eng_new(void)
{
	lk();
	halt();
	restart();
	unlk();
}

/* square of an ICCS coordinate such as "h2", or -1 */
static int iccs(const unsigned char *s)
{
	int f = s[0] - 'a', r = s[1] - '0';
	return f < 0 || f > 8 || r < 0 || r > 9 ? -1 : (12 - r) * 16 + f + 3;
}

/* The book (assets/res/img.dat) is plain text: one opening line per text line,
 * each the moves from the start position in ICCS coordinates separated by spaces,
 * e.g. "h2e2 h9g7 h0g2 i9h9". Files a-i are the columns from the left of the
 * screen, ranks 0-9 the rows from red's back row. A bad token ends its line. */
void eng_book(const unsigned char *d, int len)
{
	int i, bad = 0;
	lk();
	nbk = bkn[0] = 0;
	for (i = 0; i < len && nbk < MAXBK; i++) {
		if (d[i] == '\n') {
			nbk += bkn[nbk] > 0;
			bkn[nbk] = bad = 0;
		} else if (d[i] > ' ' && !bad) {
			int f = -1, t = -1;
			if (i + 4 <= len && (i + 4 == len || d[i + 4] <= ' ') && bkn[nbk] < MAXBL) {
				f = iccs(d + i);
				t = iccs(d + i + 2);
			}
			if ((bad = f < 0 || t < 0))
				continue;
			bk[nbk][bkn[nbk]++] = f | t << 8;
			i += 3;
		}
	}
	nbk += nbk < MAXBK && bkn[nbk] > 0;
	unlk();
}

int eng_legal(int from, int to)
{
	int r;
	lk();
	r = !G.side && from >= 0 && from < 256 && to >= 0 && to < 256 && islegal(from | to << 8);
	unlk();
	return r;
}

int eng_user_move(int from, int to)
{
	int r = 0;
	lk();
	if (!G.side && from >= 0 && from < 256 && to >= 0 && to < 256 && islegal(from | to << 8))
		r = play(from | to << 8, 0);
	unlk();
	return r;
}

int eng_think(int *mv, unsigned char name[6])
{
	int ml[128], m = 0, r = 0, v, dmax, ms;
	lk();
	if (!busy && G.side && gn < MAXG) {
		if (!legals(&G, ml))
			r = -1;
		else if ((m = bookmove()))
			r = play(m, 1);
		else {
			busy = 1;
			stop = 0;
			P = G;
			memcpy(hk, gk, (gn + 1) * sizeof *hk);
			memcpy(hc, gc, gn + 1);
			hn = gn + 1;
			dmax = dlim;
			ms = tlim;
			unlk();
			v = think(&m, dmax, ms);
			pthread_mutex_lock(&M);
			busy = 0;
			pthread_cond_broadcast(&C);
			if (stop || v < -WIN) {	/* stopped, or resigns */
				r = stop ? 0 : -1;
				m = 0;
			} else
				r = play(m = m ? m : ml[0], 0);
		}
	}
	if (m)
		name_of(m, name);
	*mv = m;
	unlk();
	return r;
}

void eng_stop(void)
{
	lk();
	halt();
	unlk();
}

/* takes back the computer's reply and the player's move, leaving red to move */
int eng_undo(void)
{
	int r;
	lk();
	halt();
	if ((r = gn >= 2))
		replay(gn - 2 - G.side);
	unlk();
	return r;
}

void eng_board(unsigned char cells[90])
{
	int i;
	lk();
	for (i = 0; i < 90; i++)
		cells[i] = G.sq[(i / 9 + 3) * 16 + i % 9 + 3];
	unlk();
}

/* Save data: 'L', 'C', ply count (2 bytes, high first), then from and to squares of each ply. */
int eng_save(unsigned char *buf, int size)
{
	int i, n;
	if (size < 4)
		return 0;
	lk();
	n = gn < (size - 4) / 2 ? gn : (size - 4) / 2;
	buf[0] = 'L';
	buf[1] = 'C';
	buf[2] = n >> 8;
	buf[3] = n & 255;
	for (i = 0; i < n; i++) {
		buf[4 + 2 * i] = gm[i] & 255;
		buf[5 + 2 * i] = gm[i] >> 8;
	}
	unlk();
	return 4 + 2 * n;
}

/* replays save data up to a bad or illegal move, then takes back a ply if black is to move */
void eng_load(const unsigned char *buf, int len)
{
	int i, m;
	lk();
	halt();
	restart();
	if (len >= 4 && buf[0] == 'L' && buf[1] == 'C')
		for (i = 0; i < (buf[2] << 8 | buf[3]) && 6 + 2 * i <= len; i++) {
			if (!islegal(m = buf[4 + 2 * i] | buf[5 + 2 * i] << 8))
				break;
			domove(m);
		}
	if (G.side)
		replay(gn - 1);
	unlk();
}
