/*
 * Keeps item data in a list and builds rows through two subclass callbacks: buildViewAndHolder
 * creates a row view and its holder once, which getView stores in the view's tag, and bindView
 * fills the holder for each position. addPageSync appends pages, counts them and marks the list
 * complete when a page is null or shorter than pageSize. filter saves an unfiltered copy in backup
 * and removes the rejected items from list. While backup exists, each add, remove and clear is
 * applied to both lists, and restoreFilterState swaps backup back in.
 */
package com.telderex.life.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telderex.life.base.util.ViewHolderPair;
import com.telderex.life.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * {@link android.widget.BaseAdapter}的增强版<br>
 * <p>
 * </p>
 * <ul>
 * <strong>优点：</strong>
 * <li>封装了ViewHolder的用法，不用去管convertView为null就要新建holder</li>
 * <li>支持分页，传入页大小并逐页添加数据即可实现分页 </li>
 * <li>包装了getItem时，需要强转的问题</li>
 * <li>增减数据后自动刷新界面</li>
 * <li>数据和界面适配关系集中管理，方便阅读</li>
 * </ul>
 * <p>
 * <strong>补充说明：</strong>
 * Generic: Bean 列表每一项实体的类型 ； Holder 每项对应view的holder类型
 *
 */
public abstract class MyBaseAdapter<Bean,Holder> extends BaseAdapter{


  /**
   * Number of pages accepted by addPageSync; cleared only by reset.
   */
  int pageIndex;
  int pageSize;
  /**
   * Once true, addPageSync ignores further pages until reset.
   */
  boolean isAllLoaded;

  LayoutInflater inflater;
  /**
   * Non-null only while a filter is in effect; holds the unfiltered data.
   */
  List<Bean> backup;

  public LayoutInflater getLayoutInflater()
  {
    // inflater is only assigned in getView, so this and getContext throw before the first row is
    // built.
    if(inflater == null)
    {
      throw new IllegalAccessError("请在第一次getView之后调用");
    }
    return inflater;
  }

  public Context getContext()
  {
    return getLayoutInflater().getContext();
  }


  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  List<Bean> list = new ArrayList<Bean>();

  public MyBaseAdapter()
  {
    // 默认分页大小是10
    setPageSize(10);
    Logger.i("Test","page size 10");
  }

  public MyBaseAdapter(List<Bean> list)
  {
    this();
    addAll(list);
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    View view = null;
    Holder holder = null;

    if(inflater == null ) inflater = LayoutInflater.from(parent.getContext());

    if( convertView == null )
    {
      ViewHolderPair<Holder> viewHolderPair = buildViewAndHolder(parent,inflater);
      view = viewHolderPair.view;
      holder = viewHolderPair.holder;
      // The holder rides in the tag so that recycled convertViews skip buildViewAndHolder.
      view.setTag(holder);
    }else {
      holder = (Holder) convertView.getTag();
      view = convertView;
    }
    // Rows are bound on every call, new or recycled, so bindView must set every field.
    Bean bean = (Bean) getItem(position);
    bindView(bean,holder,position);

    return view;
  }


  /**
   * 子类实现。注意: 只能获得包含View 的实例，不能设置数据。数据更新由bindView方法完成
   *
   * @return : ViewHolderPair <br> : view：整个ItemView; holder : View对应holder
   */
  public abstract ViewHolderPair<Holder> buildViewAndHolder(ViewGroup parent,LayoutInflater inflater);

  /**
   * 根据实体，更新Item的显示内容
   *
   */
  public abstract void bindView(Bean bean,Holder holder,int position);

  /**
   * 添加一分页数据<br>
   *
   * @param pageData : 一页数据，为null时表示已经没有更多数据可加载
   * @return : true forAll data load finish; false otherwise;
   */
  public boolean addPageSync( List<Bean> pageData) {
    if(isAllLoaded)
    {
      return true;
    }

    // A null page means no more data and adds nothing.
    if(pageData == null)
    {
      isAllLoaded = true;
    }
    else if( pageSize == 0 )
    {
      Logger.i("Test","请指定分页大小");
      throw new IllegalStateException("请指定分页大小！");
    }
    else {

      pageIndex++;
      addAll(pageData);
      notifyDataSetChanged();

      // 一页数据量小于pageSize，则认为是获取到了全部数据
      if (pageData.size() < pageSize) {
        isAllLoaded = true;
      }
    }
    return isAllLoaded;
  }

  public boolean isAllLoaded() {
    return isAllLoaded;
  }


  public Bean getItemAt(long pos)
  {
    return (Bean) getItem((int)pos);
  }

  public int getPageIndex() {
    return pageIndex;
  }


  // #clear 清空数据，包括分页index
  public void reset()
  {
    // Clears the paging state along with the data, so paging can start again from page one.
    isAllLoaded = false;
    pageIndex = 0;
    clear();
  }

  //<editor-fold des="对数据进行增减操作">
  public void addAll(Collection<Bean> data)
  {
    list.addAll(data);
    if(backup != null )backup.addAll(data);
    notifyDataSetChanged();
  }


  public void clear()
  {
    list.clear();
    if(backup != null )backup.clear();
    notifyDataSetChanged();
  }

  public void add(Bean bean)
  {
    list.add(bean);
    if(backup != null )backup.add(bean);
    notifyDataSetChanged();
  }

  /**
   * 移除某位置上的data
   *
   * @param position
   */
  public void remove(int position)
  {
    Bean removed = list.remove(position);
    // The index refers to the filtered list, so backup drops the same item by identity instead.
    if(backup != null )backup.remove(removed);
    notifyDataSetChanged();
  }

  public void add(int i, Bean bean)
  {
    list.add(i,bean);
    if(backup != null )backup.add(i,bean);
    notifyDataSetChanged();
  }
  /**
   * 移除指定的data
   *
   * @param bean
   */
  public void remove(Bean bean)
  {
    list.remove(bean);
    if( backup != null )backup.remove(bean);
    notifyDataSetChanged();
  }

  //</editor-fold>

  /**
   * filter接口
   */
  public interface OnFilterListener<T>
  {
    /**
     * 处理filter工作，内部只需要提处理方法，参数说明只是提供，不要求一定使用
     * @param constraint : 传递到filter方法的过滤参数
     * @param data : 被过滤的数据项
     * @param index ： data 所在的索引
     * @return : false 表示当前data不需要，会从当前列表中移除
     */
    boolean processFilter(String constraint,T data, int index);
  }

  /**
   * 过滤添加的数据
   *
   * 使用说明：
   * <ul>
   * <li>每次数据过滤，会恢复上次过滤前数据之后，在过滤 </li>
   * <li>每次过滤前，会备份当前数据</li>
   * </ul>
   *
   * @param constraint : 传入的过滤规则
   * @param listener ： 分别过滤数据的处理方法
   */
  public void filter(String constraint,OnFilterListener<Bean> listener){
    // Restoring first makes each filter run over the full data, not the result of the previous
    // filter.
    restoreFilterState();
    backup = new ArrayList<Bean>(list);
    int i = 0;
    for(Iterator<Bean> iterator = list.iterator();iterator.hasNext();)
    {
      Bean bean = iterator.next();
      // index is the position in the list before filtering, so it counts rejected items too.
      if(!listener.processFilter(constraint,bean,i++))
      {
        iterator.remove();
      }
    }
    notifyDataSetChanged();
  }

  /**
   * 获取当前实体列表的拷贝
   * @return :返回list集合浅拷贝
   */
  public List<Bean> getBeanListCopy() {
    // A new list with the same bean objects, so reordering it does not affect the adapter.
    return new ArrayList<Bean>(list);
  }


  /**
   * 根据给出的列表更新当前数据*
   *
   * @param list :新的数据列表，其内容会被复制到当前实体列表
   */
  public void syncWithList(List<Bean> list) {
    // While a filter is active, clear empties backup too, so the new data replaces both lists.
    clear();
    addAll(list);
  }


  void restoreFilterState() {
    if( backup != null )
    {
      // The swapped-in list includes items added while the filter was in effect, because those
      // were mirrored into backup.
      list = backup;
      backup = null;
      notifyDataSetChanged();
    }
  }
}
