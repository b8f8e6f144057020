/*
 * Keeps items in one flat list grouped into contiguous blocks by a string id, with an
 * insertion-ordered map holding how many items each id owns. Blocks lie in the list in the same
 * order as the map's keys, so an id's block position is the sum of the counts before it. add
 * inserts one item at the end of its id's block. addOrReplaceAll either appends a new block or
 * swaps an existing block for a fresh list. Every public method locks on the instance.
 */
package com.lorrono.baozoudaily.unit.main;

import com.lorrono.baozoudaily.utils.log.MLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HashArrayList<T>{

    private final static String TAG = "HashArrayList";
    /**
     * Insertion-ordered id to block size; the sum of all values equals arrayList.size() as long as
     * the list is changed only through this class.
     */
    private LinkedHashMap<String, Integer> linkedHashMap = new LinkedHashMap<String, Integer>();
    private ArrayList<T> arrayList = new ArrayList<T>();

    public synchronized void clear(){
        linkedHashMap.clear();
        arrayList.clear();;

    }

    public synchronized int size(){
        return arrayList.size();
    }

    public synchronized T get(int i){
        return arrayList.get(i);
    }

    /**
     * Returns the backing list itself, not a copy, so the block counts stay valid only if callers
     * leave its size alone.
     */
    public synchronized ArrayList<T> getArrayList(){
        return arrayList;
    }

    /**
     * 加一个数据
     *
     * @param id ：唯一表示
     * @param object ：数据
     */
    public synchronized void add(String id,T object){
        if(linkedHashMap.containsKey(id)){
            // The count is added before the key test, so pos ends just past this id's block; with
            // {a:2, b:3}, adding to a gives pos 2 and a becomes 3.
            int pos = 0;
            for (Map.Entry<String, Integer> entry : linkedHashMap.entrySet()) {
                pos += entry.getValue();
                if (entry.getKey().equals(id)) break;
            }
            int hashValue = linkedHashMap.get(id);
            hashValue += 1;
            linkedHashMap.put(id, hashValue);
            arrayList.add(pos, object);
        }else{
            linkedHashMap.put(id, 1);
            arrayList.add(object);
        }
    }
    /**
     * 加一组数据
     *
     * @param id ：唯一表示
     * @param newlist ：新数据
     * @param isCache : 标识结果是否来自缓存
     */
    public synchronized void addOrReplaceAll(String id,List<T> newlist,boolean isCache){
        int newsize = newlist.size();
        MLog.d(TAG, "newsize:" + newsize);
        if (linkedHashMap.containsKey(id)) {
            MLog.d(TAG, "containsKey:" + id);
            // For a known id, cached input is not stored and the counts stay as they are.
            if (isCache) {

                MLog.d(TAG, "从缓存来的数据 没有替换权限 只有新增权限");

            }else{
                //从网络来的数据
                //根据id找到要删除的数量
                int startpos = 0, endpos = 0;
                Set<Map.Entry<String, Integer>> set = linkedHashMap.entrySet();
                for (Iterator<Map.Entry<String, Integer>> it = set.iterator(); it.hasNext();) {
                    Map.Entry<String, Integer> entry = it.next();
                    String key = entry.getKey();
                    int value = entry.getValue();
                    MLog.d(TAG, "遍历hash————"+"hashkey:"+key+"   "+"hashvalue:"+value);
                    if(key.equals(id)){
                        // With {a:2, b:3} and id b, startpos is 2 and endpos 4.
                        endpos = startpos + value - 1;
                        MLog.d(TAG, "遍历hash结束————startpos:" + startpos + "  endpos:"+endpos);
                        break;
                    }
                    startpos += value;
                }
                //删除
                for (int i = endpos; i >= startpos; i--) {
                    arrayList.remove(i);
                }
                //将新数据添加到原来的位置
                arrayList.addAll(startpos, newlist);
                MLog.d(TAG, "处理完成 总数:" + arrayList.size());

                //修改hash表
                linkedHashMap.put(id, newsize);

            }


        }else{
            MLog.d(TAG, "不包含 containsKey:" + id);
            arrayList.addAll(newlist);
            MLog.d(TAG, "处理完成 总数:" + arrayList.size());
            // An empty new list still records the id, with a count of 0.
            linkedHashMap.put(id, newsize);
        }


    }

}
