/*
 * Hashable identifier that pairs a type name with an optional qualifier, comparing both by their
 * string forms.
 */
package com.google.auto.factory.processor;

import com.google.common.base.Objects;
import com.google.common.base.Optional;

import javax.lang.model.element.AnnotationMirror;

/**
 * A {@code Key} identifies a type and an optional qualifier annotation.
 */
final class Key {
  private final Optional<AnnotationMirror> qualifier;
  private final String type;

  Key(Optional<AnnotationMirror> qualifier, String type) {
    this.qualifier = qualifier;
    this.type = type;
  }

  Optional<AnnotationMirror> getQualifier() {
    return qualifier;
  }

  String getType() {
    return type;
  }

  /**
   * Compares the type and the string values of the qualifier annotations.
   */
  @Override public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof Key)) {
      // For a non-Key object, Object.equals compares identity, and that is false here.
      return super.equals(obj);
    }
    Key that = (Key) obj;
    // Qualifiers are compared by toString, so an absent and a present qualifier never match.
    return this.type.equals(that.type)
        && this.qualifier.toString().equals(that.qualifier.toString());
  }

  @Override public int hashCode() {
    // Hashes the same strings that equals compares, so equal keys get equal hashes.
    return Objects.hashCode(qualifier.toString(), type);
  }

  @Override public String toString() {
    if (qualifier.isPresent()) {
      String qualifierString = qualifier.get().toString();
      return qualifierString + "/" + type;
    } else {
      return type;
    }
  }
}
