/*
 * Wraps one context with its slot vector, where each slot is a Vector of apps, and computes the
 * counts used for ordering up front. These are the slot count, a same-bob count supplied by the
 * caller, and the number of slots with more than two elements. compareTo orders entries so that
 * larger counts come first.
 */
package syrilia.browser.manager.contextmanager;

import context.App;
import context.Context;

import java.util.Vector;

public class PictureContext
       implements Comparable {
    private Context context = null;
    private int cntDbs; ///数据库个数
    private int cntSameBOB; ///当设定context时与设定相同的个数
    private int cntDbCanSwitch; ///组合个数大于1个的数据库个数
    private Vector bobVector;

    /**
     * The counts are taken once here; pBobVector is stored by reference, so later changes to it do
     * not update them.
     */
    public PictureContext(Context pContext, Vector pBobVector, int pSameBobCnt) {
        this.context = pContext;
        this.bobVector = pBobVector;
        this.cntSameBOB = pSameBobCnt;
        this.cntDbs = pBobVector.size();
        this.cntDbCanSwitch = 0;
        for (int i = 0; i < pBobVector.size(); i++) {
            // With the empty-string placeholder used by ContextSwitchStrategySimple, a size above
            // 2 means at least two apps to switch between.
            if (((Vector)pBobVector.get(i)).size() > 2) {
                this.cntDbCanSwitch++;
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public int countDbCanSwitch() {
        return this.cntDbCanSwitch;
    }

    public Vector getBobVector() {
        return this.bobVector;
    }

    public int getSameBobs() {
        return this.cntSameBOB;
    }

    /**
     * True when any slot holds an element equal to app under Vector.contains.
     */
    public boolean contains(App app) {
        for (int i = 0; i < this.bobVector.size(); i++) {
            if (((Vector)this.bobVector.get(i)).contains(app)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Descending order by slot count, then same-bob count, then switchable-slot count. Example: 2
     * slots against 1 returns -1, so sorting puts this entry first. A non-PictureContext argument
     * fails the cast with ClassCastException.
     */
    public int compareTo(Object object) {
        int reVal = 0;
        PictureContext tCtx = (PictureContext)object;
        if (this.cntDbs != tCtx.cntDbs) {
            if (this.cntDbs > tCtx.cntDbs) {
                reVal = -1;
            } else {
                reVal = 1;
            }
      } else {
          if (this.cntSameBOB != tCtx.cntSameBOB) {
              if (this.cntSameBOB > tCtx.cntSameBOB) {
                  reVal = -1;
              } else {
                  reVal = 1;
              }
          } else {
              if (this.cntDbCanSwitch != tCtx.cntDbCanSwitch) {
                  if (this.cntDbCanSwitch > tCtx.cntDbCanSwitch) {
                      reVal = -1;
                  } else {
                      reVal = 1;
                  }
              } else {
                  reVal = 0;
              }
          }
      }

      return reVal;
  }
}
