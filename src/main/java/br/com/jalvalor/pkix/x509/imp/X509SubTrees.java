package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralSubtrees;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides access to a set of SubTrees which are used
 * to limit Certification Authorities.
 */
public class X509SubTrees {

  /**
   * Insertion order is kept and duplicates are allowed. That order is the order used by check and
   * getGeneralSubtrees.
   */
  private List subTrees =  new ArrayList();

  /**
   * The constructor.
   */
  public X509SubTrees() {
  }

  /**
   * The constructor.
   * <p>
   * @param generalSubtrees generalSubtrees to be added.
   */
  public X509SubTrees(GeneralSubtrees generalSubtrees) throws X509Exception {
    // Subtrees are added in encoded order; one unsupported name aborts the whole construction with
    // an X509Exception.
    for (int i=0; i<generalSubtrees.size(); i++)
        addSubTree(X509SubTree.getInstance(generalSubtrees.get(i)));
  }

  /**
   * Adds a subtree.
   *
   * @param subTree X509SubTree to be added.
   */
  public void addSubTree(X509SubTree subTree) {
      subTrees.add(subTree);
  }

  /**
   * Adds a list of trees
   *
   * @param other X509SubTrees to be added.
   */
  public void add(X509SubTrees other) {
    // The same subtree objects are shared, not copied, so a change to one shows in both
    // collections.
    this.subTrees.addAll(other.subTrees);
  }

  /**
   * Removes a subtree.
   *
   * @param subTree X509SubTree to be removed.
   */
  public void removeSubTree(X509SubTree subTree) {
    // Removal uses X509SubTree.equals and drops only the first equal entry.
    subTrees.remove(subTree);
  }

  /**
   * checks for existence.
   *
   * @param subTree subtree to be checked.
   *
   * @return false if the subtree is not defined
   */
  public boolean contains(X509SubTree subTree) {
      return subTrees.contains(subTree);
  }

  /**
   * returns the size of the SubTrees collection.
   *
   * @return size of the collection.
   */
  public int size() {
      return subTrees.size();
  }

  /**
   * clears the list.
   */
  public void clear() {
      subTrees.clear();
  }

  /**
   * gets a SubTree at given position.
   *
   * @param i position.
   */
  public X509SubTree getSubTree(int i) {
      return (X509SubTree)subTrees.get(i);
  }

  /**
   * returns all defined subtrees as array.
   *
   * @return array containing subtrees.
   */
  public X509SubTree[] getSubTrees()
  {
    // The array is new, but its elements are the same objects held in the list.
    X509SubTree[] trees = new X509SubTree[subTrees.size()];
    subTrees.toArray(trees);
    return trees;
  }

  /**
   * Produces a String representation of the subtree data.
   * For debugging purpose only.
   */
  public void toString(StringBuffer buffer,String indent)
  {
    buffer.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(12585)).toString());
    for (Iterator i = subTrees.iterator(); i.hasNext(); )
    {
      X509SubTree subTree = (X509SubTree)i.next();
      subTree.toString(buffer,new StringBuffer(String.valueOf(indent)).append(StringTable.get(8039)).toString());
      buffer.append(StringTable.get(2569));
    }
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(518)).toString());
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    toString(buffer,"");
    return buffer.toString();
  }

  /**
   * Checks the given subject distinguished name and alternative names
   * against the subtrees of this {@link X509SubTrees}.
   * @param subject a DN or null.
   * @param altNames a list of DNs or null.
   * @return the result of {@link #check(Principal, X509GeneralNameList, boolean)} with permit set to true.
   */
  public boolean check(Principal subject, X509GeneralNameList altNames) {
    // By default the subtrees are treated as permitted subtrees.
    return check(subject, altNames, true);
  }

  /**
   * Checks the given subject distinguished name and alternative names
   * against the subtrees of this {@link X509SubTrees}.
   * @param subject a DN or null.
   * @param altNames a list of DNs or null.
   * @param permit the kind of names checked.
   * @return permit if any subtree matches the names, otherwise the negation of permit.
   */
  public boolean check(Principal subject, X509GeneralNameList altNames, boolean permit) {
    // The first matching subtree decides. An empty list returns !permit, so with permit true an
    // empty set rejects every name, and with permit false (excluded subtrees) it accepts them.
    for (Iterator i = subTrees.iterator(); i.hasNext(); )
      if (((X509SubTree)i.next()).check(subject, altNames))
        return permit;
    return !permit;
  }

  /**
   * returns the GeneralSubtrees encapsulated.
   */
  public GeneralSubtrees getGeneralSubtrees() throws X509Exception {
    // Subtrees are encoded in list order.
    GeneralSubtrees generalSubtrees = new GeneralSubtrees();
    for (Iterator i = subTrees.iterator(); i.hasNext(); ) {
      generalSubtrees.add(((X509SubTree)i.next()).getGeneralSubtree());
    }
    return generalSubtrees;
  }

}
