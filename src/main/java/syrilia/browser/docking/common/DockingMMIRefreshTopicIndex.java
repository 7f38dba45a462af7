/*
 * Records inclusive ranges of position indices, each tied to a topic index. It finds the topic for
 * a position by scanning the ranges in insertion order, so the first matching range wins when
 * ranges overlap.
 */
package syrilia.browser.docking.common;

import java.util.ArrayList;
import java.util.List;


public class DockingMMIRefreshTopicIndex {

    protected List indexList = new ArrayList();

    public DockingMMIRefreshTopicIndex() {
    }

    public void addTopicEIndex(int sPIndex,int endPIndex,int topicEIndex) {

        // Negative bounds are clamped to 0: addTopicEIndex(-3, 5, 2) stores 0 to 5, so position 0
        // maps to topic 2.
        int sp = (sPIndex < 0)?0:sPIndex;
        int ep = (endPIndex < 0)?0:endPIndex;
        indexList.add(new TopicIndex(sp,ep,topicEIndex));
    }

    public int getTopicEIndex(int pIndex) {
        int totalSize = indexList.size();
        TopicIndex current = null;
        for(int i = 0;i < totalSize;i++) {
            current = (TopicIndex)indexList.get(i);
            if(pIndex <= current.endIndex && pIndex >= current.startIndex) {
                return current.topicEIndex;
            }
        }
        // A position that no range covers gives 0, the same value as a range whose topic index is
        // 0.
        return 0;
    }

    public void clear() {
        indexList.clear();
    }

    public static class TopicIndex {

        int startIndex;
        int endIndex;

        int topicEIndex;

        public TopicIndex(int startIndex,int endIndex,int topicEIndex) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.topicEIndex = topicEIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getTopicEIndex() {
            return topicEIndex;
        }

        public void setTopicEIndex(int topicEIndex) {
            this.topicEIndex = topicEIndex;
        }

    }

}
