/*
 * Maps figures to the observable that tells observers when a figure changes, so a figure's
 * dependents can be reached from the figure alone. init builds the links by walking every figure
 * and registering each connection point that has an owner as an observer of that owner's
 * observable. Observables are created on first registration and looked up by figure id.
 */
package syrilia.primitive.interaction;

import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Observer;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.util.GeometryObservable;

/**
 * 主要作用就是提供根据Fig直接查询、控制相关的Observable对象的快捷通路。
 */
public class ObserverManager
{
    DrawPanel drawPanel;

    //由Fig找到GeometryObservable的快捷访问方式
    Hashtable figToObservableMap = new Hashtable();

    public ObserverManager(DrawPanel drawPanel)
    {
        this.drawPanel = drawPanel;
    }

    /**
     * 一次性初始化所有Fig的Observer
     * 遍历所有Fig,找出有Owner的连接点,注册到其Owner的Observable
     */
    public void init()
    {
        // Needs the panel's Manager to be ready, since all figures are read through it; connection
        // points without an owner are skipped.
        ListIterator iterator = drawPanel.getManager().getAllFigs().
                                listIterator();
        while (iterator.hasNext())
        {
            Fig fig = (Fig) iterator.next();
            if (fig instanceof FigConnectPoint)
            {
                FigConnectPoint connectPoint = (FigConnectPoint) fig;
                Fig owner = connectPoint.getOwner();
                if (owner != null)
                {
                    addFigObservable(owner, connectPoint);
                }
            }
        }
    }

    /**
     * 添加Obverser到Fig修改机制
     * @param owner Fig 被修改的Fig
     * @param observer Observer 其修改会引起的Observer
     */
    public void addFigObservable(Fig owner, Observer observer)
    {
        // Reuses the owner's observable if one exists, otherwise creates one, adds the observer
        // and stores it under the owner's id, so figures with equal ids share one observable.
        GeometryObservable observable = getObservable(owner);
        if (observable != null)
        {
            observable.addObserver(observer);
        }else
        {
            GeometryObservable newObservable = new GeometryObservable();
            newObservable.addObserver(observer);
            figToObservableMap.put(new Long(owner.getId()), newObservable);
        }

    }
    
    /**
     * 根据Fig得到相应的Observable,目前来说是GeometryObservable
     * @param fig Fig
     * @return GeometryObservable
     */
    public GeometryObservable getObservable(Fig fig)
    {
        // Keys are boxed ids, so lookup goes by id value rather than figure identity; null means
        // nothing has been registered for that id.
        Object observable = figToObservableMap.get(new Long(fig.getId()));
        if (observable != null)
        {
            return (GeometryObservable) observable;
        }
        return null;
    }
    
    /**
     * 依照Fig对象和observer对象，删除GeometryObservable的观察关系
     * @param fig Fig
     * @param observer Observer
     */
    public void deleteFigObserver(Fig fig, Observer observer)
    {
        // Does nothing when the figure has no observable; the map entry is kept even after its
        // last observer is removed.
        GeometryObservable observable = getObservable(fig);
        if (observable != null)
        {
            observable.deleteObserver(observer);
        }
    }
}
