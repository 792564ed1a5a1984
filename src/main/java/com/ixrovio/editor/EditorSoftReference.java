package com.ixrovio.editor;

import java.lang.ref.SoftReference;

class EditorSoftReference extends SoftReference 
{
  public EditorSoftReference(IEditor referent) 
  {
    super(referent);
  }

  /*
   * Two references are equal if both are cleared or if their referents are equal.
   */
  public boolean equals(Object other) 
  {
    if(other==null) 
    {
      return false;
    }
    if(!(other instanceof EditorSoftReference))
    {
      return false;
    }
    EditorSoftReference eOther = (EditorSoftReference)other;
    // Two cleared references are equal. Otherwise a live referent of the other reference decides
    // through its equals; failing both, identity decides.
    if(eOther.get()==null && this.get()==null) 
    {
      return true;
    }
    else if(eOther.get()!=null && eOther.get().equals(this.get())) 
    {
      return true;
    }
    else 
    {
      return super.equals(other);
    }
  }
}
