/* engine.h: plain C API of the Xiangqi engine core (engine.c), wrapped for Java by jni.c. */
#ifndef ENGINE_H
#define ENGINE_H

/* Squares are (row+3)*16 + (col+3), row 0 at the top (black's back row).
 * A move is from | to << 8. Red (the player) is at the bottom and moves first.
 * All functions are thread-safe; eng_think may run beside the others. */

int eng_init(void);		/* (re)allocate the hash table, new game; 0 ok, -1 no table */
int eng_table_null(void);	/* 1 when the hash table is missing */
void eng_free(void);		/* stop any search and free the table */
void eng_set_depth(int lv, int ms);	/* search limits: plies and milliseconds */
void eng_new(void);		/* start position, red to move */
void eng_book(const unsigned char *data, int len);	/* opening book text (see engine.c) */
int eng_legal(int from, int to);	/* 1 if red may play it now */
int eng_user_move(int from, int to);	/* play red's move; result code, 0 if not legal */
int eng_think(int *mv, unsigned char name[6]);	/* black's move; result code, *mv = 0 when none */
void eng_stop(void);		/* stop a running search and wait for it */
int eng_undo(void);		/* take back a round; 0 if there is none */
void eng_board(unsigned char cells[90]);	/* pieces by row*9+col, 0 for empty */
int eng_save(unsigned char *buf, int size);	/* game record; bytes written */
void eng_load(const unsigned char *buf, int len);	/* replay a game record */

#endif
